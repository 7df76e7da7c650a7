package app.databinding

import android.view.LayoutInflater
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
        val binding = com.nordadex.uikit.DataBinderMapperImpl().getDataBinder(null, root, layout) as DialogContentBinding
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
        assertNull(binding.mboundView1.tag)
        binding.executePendingBindings()
    }
}
