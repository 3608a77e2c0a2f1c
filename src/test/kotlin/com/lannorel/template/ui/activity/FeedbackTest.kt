package com.lannorel.template.ui.activity

import android.app.Dialog
import android.widget.EditText
import android.widget.TextView
import apihost.FeedbackStubServer
import com.lannorel.template.R
import com.lannorel.template.TestDevices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private lateinit var server: FeedbackStubServer
    private lateinit var activity: FeedbackActivity

    @Before
    fun setUp() {
        server = FeedbackStubServer.start(0, null)
        System.setProperty(FeedbackActivity.API_URL_PROPERTY, server.baseUrl())
        activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(FeedbackActivity.API_URL_PROPERTY)
    }

    /** Fills the form, submits, and returns the message of the next dialog that shows. */
    private fun submit(content: String, contact: String): String {
        val before = ShadowDialog.getLatestDialog()
        activity.findViewById<EditText>(R.id.et_content).setText(content)
        activity.findViewById<EditText>(R.id.et_contact).setText(contact)
        activity.findViewById<TextView>(R.id.btn_submit).performClick()
        var dialog: Dialog? = null
        for (i in 0 until 250) {
            TestDevices.idle()
            dialog = ShadowDialog.getLatestDialog()?.takeIf { it !== before && it.isShowing }
            if (dialog != null) break
            Thread.sleep(20)
        }
        return dialog!!.findViewById<TextView>(R.id.ios_dialog_message).text.toString()
    }

    @Test
    fun submissionsReachTheApiHostAndShowSuccess() {
        val success = activity.getString(R.string.feedback_success)
        assertEquals(success, submit("灯太暗", "a@example.com"))
        assertEquals(success, submit("second", "13800000000"))
        assertEquals(listOf("灯太暗\ta@example.com", "second\t13800000000"), server.submissions())
    }

    @Test
    fun anEmptyFieldIsRefusedBeforeAnythingIsSent() {
        assertEquals(activity.getString(R.string.feedback_incomplete), submit("content", " "))
        assertEquals(activity.getString(R.string.feedback_incomplete), submit("", "contact"))
        assertEquals(emptyList<String>(), server.submissions())
    }

    @Test
    fun aRefusalAndAnUnreachableHostShowTheirMessages() {
        System.setProperty(FeedbackActivity.API_URL_PROPERTY, server.baseUrl() + "/missing")
        assertEquals(activity.getString(R.string.feedback_failed), submit("content", "contact"))
        server.stop()
        System.setProperty(FeedbackActivity.API_URL_PROPERTY, server.baseUrl())
        assertEquals(activity.getString(R.string.feedback_network_error), submit("content", "contact"))
        assertEquals(emptyList<String>(), server.submissions())
    }

    @Test
    fun backClosesThePage() {
        activity.findViewById<android.view.View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }
}
