package uni.UNIDF2211E.ui.document

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.mediasource.ListenerAdapter

/**
 * Transparent screen between HandleFileContract and the system picker (one file, or a folder for
 * mode DIR): the picked uri goes back as the data of the result, with its grant kept.
 */
class HandleFileActivity : AppCompatActivity() {

    @Suppress("UNCHECKED_CAST")
    private val pickedCallback = ListenerAdapter(this, 3) as ActivityResultCallback<Uri?>

    private val selectDoc = registerForActivityResult(ActivityResultContracts.OpenDocument(), pickedCallback)

    private val selectDocTree = registerForActivityResult(ActivityResultContracts.OpenDocumentTree(), pickedCallback)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("title")?.let { title = it }
        if (savedInstanceState == null) {
            if (intent.getIntExtra("mode", HandleFileContract.FILE) == HandleFileContract.DIR) {
                selectDocTree.launch(null)
            } else {
                selectDoc.launch(arrayOf("*/*"))
            }
        }
    }

    fun finishWithResult(data: Intent) {
        setResult(RESULT_OK, data)
        finish()
    }
}
