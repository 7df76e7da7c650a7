package app.databinding

import android.view.LayoutInflater
import com.nordadex.uikit.databinding.DialogContentBinding
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindingMapperTest {

    @Test
    fun uikitMapperBindsTheInflatedLayout() {
        val layout = com.nordadex.uikit.R.layout.dialog_content
        val root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null)
        val binding = com.nordadex.uikit.DataBinderMapperImpl().getDataBinder(null, root, layout) as DialogContentBinding
        assertSame(root, binding.flContent)
    }
}
