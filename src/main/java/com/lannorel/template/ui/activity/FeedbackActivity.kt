/*
 * Collects feedback text and a contact, posts both as a form to the feedback endpoint and shows
 * the outcome in a message dialog. submit checks the fields on the main thread, then, inside
 * lifecycleScope, runs send on the IO dispatcher and shows the string resource it returns, so
 * nothing is shown if the activity is destroyed first. send maps a 2xx status, any other status
 * and an IOException to three different messages.
 */
package com.lannorel.template.ui.activity

import androidx.lifecycle.lifecycleScope
import com.lannorel.template.R
import com.lannorel.template.UrlConfig
import com.lannorel.template.databinding.ActivityFeedbackBinding
import com.lannorel.template.ui.base.BaseActivity
import com.lannorel.template.ui.dialog.IosStyleMessageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * 意见反馈：内容与联系方式都填写后提交到接口，结果用类 iOS 弹窗提示。
 */
class FeedbackActivity : BaseActivity<ActivityFeedbackBinding>() {

    override fun initView() {
        binding.ivBack.setOnClickListener { finish() }
        binding.btnSubmit.setOnClickListener { submit() }
    }

    override fun initData() = Unit

    private fun submit() {
        val content = binding.etContent.text.toString().trim()
        val contact = binding.etContact.text.toString().trim()
        // Both fields are already trimmed, so input of only spaces counts as empty and no request
        // is made.
        if (content.isEmpty() || contact.isEmpty()) {
            IosStyleMessageDialog.show(this, R.string.feedback_incomplete)
            return
        }
        lifecycleScope.launch {
            val message = withContext(Dispatchers.IO) { send(content, contact) }
            IosStyleMessageDialog.show(this@FeedbackActivity, message)
        }
    }

    /** Posts the form and returns the message to show: success, refused, or not reachable. */
    private fun send(content: String, contact: String): Int = try {
        val connection = URL("$apiBaseUrl/feedback").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
            // Encoding keeps user text from breaking the form: content "a b&c" is sent as
            // content=a+b%26c, so an ampersand cannot start a new field.
            val form = "content=${URLEncoder.encode(content, "UTF-8")}&contact=${URLEncoder.encode(contact, "UTF-8")}"
            connection.outputStream.use { it.write(form.toByteArray(Charsets.UTF_8)) }
            // Reading responseCode sends the request and waits for the status line; 204 counts as
            // success, while 404 or 500 count as refused.
            if (connection.responseCode in 200..299) R.string.feedback_success else R.string.feedback_failed
        } finally {
            connection.disconnect()
        }
    } catch (_: IOException) {
        R.string.feedback_network_error
    }

    companion object {
        /** A system property of this name points the feedback at another API host (runs and tests). */
        const val API_URL_PROPERTY = "lannorel.api.url"
        private const val TIMEOUT_MS = 10_000

        /**
         * Read on every access, so a property set at run time applies to the next submit;
         * /feedback is appended to whichever base is chosen.
         */
        val apiBaseUrl: String get() = System.getProperty(API_URL_PROPERTY) ?: UrlConfig.BASE_URL
    }
}
