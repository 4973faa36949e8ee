/*
 * Checks URLsearchBanner and Request_clickcounter against a StandInBannerServer on a local port.
 * Before each test the server starts with three package names, and ConstantsBanner.URL and
 * PACKAGE_NAME are pointed at it; after each test it is stopped. The server records the package
 * name of each list request and the fields of each click, which the tests read back.
 */
package com.brarerio.keyboardfriends;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brarerio.keyboardfriends.banner.ConstantsBanner;
import com.brarerio.keyboardfriends.banner.StandInBannerServer;
import com.brarerio.keyboardfriends.banner.URLsearchBanner;

/** The promotion list and the click counter against the stand-in service on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class PromotionServiceTest {

	private StandInBannerServer server;

	@Before
	public void startService() throws Exception {
		// The server binds port 0, so the system picks a free port, which getUrl reads back.
		server = new StandInBannerServer("com.example.one", "com.example.two", "com.example.three");
		ConstantsBanner.URL = server.getUrl();
		// As the keyboard's GetImagebennerIcon sets it before asking.
		ConstantsBanner.PACKAGE_NAME = RuntimeEnvironment.getApplication().getPackageName();
	}

	@After
	public void stopService() {
		server.stop();
	}

	@Test
	public void promotedNamesComeFromTheService() {
		String[] names = new URLsearchBanner().get_app_packagename_listbanner_icon();
		assertArrayEquals(new String[] { "com.example.one", "com.example.two", "com.example.three" }, names);
		// asked holds the packagename field the request sent, here the app's own package from
		// PACKAGE_NAME.
		assertEquals(Arrays.asList("com.brarerio.keyboardfriends"), server.asked);
	}

	@Test
	public void noListWhenTheServiceIsDown() {
		// Once stopped, nothing listens on the port, and the lookup gives null rather than
		// throwing.
		server.stop();
		assertNull(new URLsearchBanner().get_app_packagename_listbanner_icon());
	}

	@Test
	public void clickReachesTheService() throws Exception {
		// As a banner icon's tap sends it.
		new Request_clickcounter("com.example.two", "com.brarerio.keyboardfriends", "icon").execute()
				.get(30, TimeUnit.SECONDS);
		assertEquals(1, server.clicks.size());
		// The server maps every <tag>value</tag> pair found in the request body, so each sent
		// field appears under its tag name.
		Map<String, String> click = server.clicks.get(0);
		assertEquals("com.example.two", click.get("packageto"));
		assertEquals("com.brarerio.keyboardfriends", click.get("packagefrom"));
		assertEquals("icon", click.get("type"));
	}
}
