package uni.UNIDF2211E.ui.document

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.mediasource.ListenerAdapter

/**
 * Transparent screen between HandleFileContract and the system folder picker: the picked uri
 * goes back as the data of the result, with its read/write grant kept.
 */
class HandleFileActivity : AppCompatActivity() {

    @Suppress("UNCHECKED_CAST")
    private val selectDocTree = registerForActivityResult(
        ActivityResultContracts.OpenDocumentTree(),
        ListenerAdapter(this, 3) as ActivityResultCallback<Uri?>
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("title")?.let { title = it }
        if (savedInstanceState == null) {
            selectDocTree.launch(null)
        }
    }

    fun finishWithResult(data: Intent) {
        setResult(RESULT_OK, data)
        finish()
    }
}
