/*
 * Binds the main screen layout: a fragment container plus a custom bottom navigation bar with five
 * tabs, each made of a tab container, an icon and a label. Both inflate overloads inflate the
 * layout and hand the root to bind, which resolves all seventeen child views by id and fails on
 * the first one that is absent. The resulting object keeps every reference as a final field, so
 * callers read them directly instead of calling findViewById.
 */
package com.lannorel.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannorel.template.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to LinearLayout, so any other root type fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bar that holds the five tab containers declared below.
   */
  @NonNull
  public final LinearLayout customBottomNav;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Tab icons; each suffix pairs with the tab container and label of the same name, for example
   * ivNavHome goes with navTabHome and tvNavHome.
   */
  @NonNull
  public final ImageView ivNavFm2;

  @NonNull
  public final ImageView ivNavFm3;

  @NonNull
  public final ImageView ivNavFm4;

  @NonNull
  public final ImageView ivNavHome;

  @NonNull
  public final ImageView ivNavMine;

  /**
   * Tab containers, one per tab, under the same suffixes as the icons.
   */
  @NonNull
  public final LinearLayout navTabFm2;

  @NonNull
  public final LinearLayout navTabFm3;

  @NonNull
  public final LinearLayout navTabFm4;

  @NonNull
  public final LinearLayout navTabHome;

  @NonNull
  public final LinearLayout navTabMine;

  /**
   * Tab text labels, matched to icons and containers by suffix.
   */
  @NonNull
  public final TextView tvNavFm2;

  @NonNull
  public final TextView tvNavFm3;

  @NonNull
  public final TextView tvNavFm4;

  @NonNull
  public final TextView tvNavHome;

  @NonNull
  public final TextView tvNavMine;

  /**
   * Private so every instance comes from bind, with all eighteen views, the root included,
   * non-null.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout customBottomNav,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView ivNavFm2,
      @NonNull ImageView ivNavFm3, @NonNull ImageView ivNavFm4, @NonNull ImageView ivNavHome,
      @NonNull ImageView ivNavMine, @NonNull LinearLayout navTabFm2,
      @NonNull LinearLayout navTabFm3, @NonNull LinearLayout navTabFm4,
      @NonNull LinearLayout navTabHome, @NonNull LinearLayout navTabMine, @NonNull TextView tvNavFm2,
      @NonNull TextView tvNavFm3, @NonNull TextView tvNavFm4, @NonNull TextView tvNavHome,
      @NonNull TextView tvNavMine) {
    this.rootView = rootView;
    this.customBottomNav = customBottomNav;
    this.fragmentContainer = fragmentContainer;
    this.ivNavFm2 = ivNavFm2;
    this.ivNavFm3 = ivNavFm3;
    this.ivNavFm4 = ivNavFm4;
    this.ivNavHome = ivNavHome;
    this.ivNavMine = ivNavMine;
    this.navTabFm2 = navTabFm2;
    this.navTabFm3 = navTabFm3;
    this.navTabFm4 = navTabFm4;
    this.navTabHome = navTabHome;
    this.navTabMine = navTabMine;
    this.tvNavFm2 = tvNavFm2;
    this.tvNavFm3 = tvNavFm3;
    this.tvNavFm4 = tvNavFm4;
    this.tvNavHome = tvNavHome;
    this.tvNavMine = tvNavMine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form called with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing itself; when attachToParent is true the root is added here,
    // and parent must then be non-null. Returning bind(root) keeps the binding's root equal to the
    // layout root even after attaching.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id pointing
    // at the first missing view. Lookups run in alphabetical id order, which decides which id is
    // reported when several are missing. For example, if both nav_tab_home and tv_nav_mine are
    // absent, only nav_tab_home is named.
    missingId: {
      id = R.id.custom_bottom_nav;
      LinearLayout customBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (customBottomNav == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_nav_fm2;
      ImageView ivNavFm2 = ViewBindings.findChildViewById(rootView, id);
      if (ivNavFm2 == null) {
        break missingId;
      }

      id = R.id.iv_nav_fm3;
      ImageView ivNavFm3 = ViewBindings.findChildViewById(rootView, id);
      if (ivNavFm3 == null) {
        break missingId;
      }

      id = R.id.iv_nav_fm4;
      ImageView ivNavFm4 = ViewBindings.findChildViewById(rootView, id);
      if (ivNavFm4 == null) {
        break missingId;
      }

      id = R.id.iv_nav_home;
      ImageView ivNavHome = ViewBindings.findChildViewById(rootView, id);
      if (ivNavHome == null) {
        break missingId;
      }

      id = R.id.iv_nav_mine;
      ImageView ivNavMine = ViewBindings.findChildViewById(rootView, id);
      if (ivNavMine == null) {
        break missingId;
      }

      id = R.id.nav_tab_fm2;
      LinearLayout navTabFm2 = ViewBindings.findChildViewById(rootView, id);
      if (navTabFm2 == null) {
        break missingId;
      }

      id = R.id.nav_tab_fm3;
      LinearLayout navTabFm3 = ViewBindings.findChildViewById(rootView, id);
      if (navTabFm3 == null) {
        break missingId;
      }

      id = R.id.nav_tab_fm4;
      LinearLayout navTabFm4 = ViewBindings.findChildViewById(rootView, id);
      if (navTabFm4 == null) {
        break missingId;
      }

      id = R.id.nav_tab_home;
      LinearLayout navTabHome = ViewBindings.findChildViewById(rootView, id);
      if (navTabHome == null) {
        break missingId;
      }

      id = R.id.nav_tab_mine;
      LinearLayout navTabMine = ViewBindings.findChildViewById(rootView, id);
      if (navTabMine == null) {
        break missingId;
      }

      id = R.id.tv_nav_fm2;
      TextView tvNavFm2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNavFm2 == null) {
        break missingId;
      }

      id = R.id.tv_nav_fm3;
      TextView tvNavFm3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNavFm3 == null) {
        break missingId;
      }

      id = R.id.tv_nav_fm4;
      TextView tvNavFm4 = ViewBindings.findChildViewById(rootView, id);
      if (tvNavFm4 == null) {
        break missingId;
      }

      id = R.id.tv_nav_home;
      TextView tvNavHome = ViewBindings.findChildViewById(rootView, id);
      if (tvNavHome == null) {
        break missingId;
      }

      id = R.id.tv_nav_mine;
      TextView tvNavMine = ViewBindings.findChildViewById(rootView, id);
      if (tvNavMine == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned views.
      return new ActivityMainBinding((LinearLayout) rootView, customBottomNav, fragmentContainer,
          ivNavFm2, ivNavFm3, ivNavFm4, ivNavHome, ivNavMine, navTabFm2, navTabFm3, navTabFm4,
          navTabHome, navTabMine, tvNavFm2, tvNavFm3, tvNavFm4, tvNavHome, tvNavMine);
    }
    // Resolves the failing id to its resource name so the exception names the view instead of
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
