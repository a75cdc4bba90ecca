package app;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numeric resource ids the code uses resolve through a context. */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourcesTest {
    @Test
    public void pinnedIdsResolve() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("İnternet bağlantısı yok. Lütfen bağlantınızı kontrol edin.", context.getString(0x7f100067));
        assertEquals("https://www.news.example/canli-yayin-izle", context.getString(0x7f100069));
        assertEquals(0xFF1A237E, context.getColor(0x7f0503c8));
    }
}
