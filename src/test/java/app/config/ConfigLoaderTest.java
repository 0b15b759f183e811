package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {

    @Test
    public void loadsEditionAssetThroughTheApplicationContext() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigLoader.loadEdition(context, "bitel");
        AppConfig config = ConfigLoader.getInstance().getConfig();
        assertEquals("PE", config.countryCode);
        assertTrue(config.serverAddr.startsWith("localhost"));
        assertTrue(ConfigLoader.getInstance().hasFunction(FunctionType.FUNC_LICENSE));
    }
}
