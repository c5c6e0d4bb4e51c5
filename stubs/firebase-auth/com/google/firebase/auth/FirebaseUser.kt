package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * Stand-in for Firebase Authentication: a signed-in user. Its ID token is asked of the token
 * service the content stand-in serves (POST /auth/token, at the firebase.auth.url system property,
 * else http://localhost:8765), which knows the readers' accounts; an unknown uid or an unreachable
 * service fails the task.
 */
class FirebaseUser internal constructor(val uid: String) {

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        val source = TaskCompletionSource<GetTokenResult>()
        thread(isDaemon = true) {
            try {
                val base = System.getProperty("firebase.auth.url") ?: "http://localhost:8765"
                val connection = URL("$base/auth/token").openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(JSONObject().put("uid", uid).toString().toByteArray()) }
                if (connection.responseCode != 200) throw IOException("Token refresh failed: HTTP ${connection.responseCode}")
                val body = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
                source.setResult(GetTokenResult(JSONObject(body).getString("token")))
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }
}
