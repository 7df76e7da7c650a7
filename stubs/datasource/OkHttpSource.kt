// Stands in for ExoPlayer's OkHttp extension (extension-okhttp, which Maven Central does not serve):
// the factory hands out ExoPlayer's own HTTP data source; the OkHttpClient is kept but not used.
package datasource

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import okhttp3.OkHttpClient

class OkHttpSource {
    class Factory(val client: OkHttpClient) : DataSource.Factory {
        override fun createDataSource(): DataSource = DefaultHttpDataSource.Factory().createDataSource()
    }
}
