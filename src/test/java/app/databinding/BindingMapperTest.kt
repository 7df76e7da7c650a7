/*
 * Robolectric tests of the data binding setup. One test checks that the UI kit's mapper binds its
 * dialog layout. One checks that the app's confirm-dialog binding takes its views by id and leaves
 * the bound view's tag cleared. One checks that DataBindingUtil binds the record screen. The
 * UIKitContext and icon font are set before inflating, as the app's start does.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.nordadex.uikit.databinding.DialogContentBinding
import com.miraclevision.vcus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingMapperTest {

    @Test
    fun uikitMapperBindsTheInflatedLayout() {
        val layout = com.nordadex.uikit.R.layout.dialog_content
        val root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null)
        // The mapper is called with no component; the cast fails the test if another binding type
        // comes back.
        val binding = com.nordadex.uikit.DataBinderMapperImpl().getDataBinder(null, root, layout) as DialogContentBinding
        // The layout's root view is itself the bound flContent field.
        assertSame(root, binding.flContent)
    }

    @Test
    fun appBindingTakesItsViewsByIdAndByTag() {
        com.nordadex.uikit.UIKitContext.init(RuntimeEnvironment.getApplication())
        val root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.terms_disagreement_gdpr_dialog, null)
        val binding = ConfirmDialogBinding(null, root)
        assertEquals(R.id.agree_button, binding.agree.id)
        assertEquals(R.id.disagree_button, binding.disagree.id)
        assertEquals(R.id.content, binding.content.id)
        // After binding, the view bound by tag carries no tag.
        assertNull(binding.mboundView1.tag)
        // Running the pending bindings must complete without throwing.
        binding.executePendingBindings()
    }

    @Test
    fun appMapperBindsTheRecordScreenLayout() {
        // The UI kit and icon font that the start's initializers set
        com.nordadex.uikit.UIKitContext.init(RuntimeEnvironment.getApplication())
        com.nordadex.vcus.widget.IconFontView.setIconFontFamily(R.font.iconfont)
        val root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.video_record_screen, null)
        // bind returns null when the view has no binding, and the !! then fails the test.
        val binding = DataBindingUtil.bind<VideoRecordBinding>(root)!!
        assertSame(root, binding.controlLayout)
        assertSame(root.findViewById<View>(R.id.preview_view), binding.previewView)
        assertSame(root.findViewById<View>(R.id.record_button), binding.recordButton)
        assertSame(root.findViewById<View>(R.id.focus_view), binding.focusView)
    }
}
