/*
 * Checks that SearchActivity sets Utils.isSearchOpen while shown, and that both the Done button
 * and Back clear it and finish the screen; Back also leaves the static SearchAct null.
 */
package com.brarerio.keyboardfriends;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Test
	public void doneClosesSearch() {
		SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
		assertTrue(Utils.isSearchOpen);
		s.findViewById(R.id.DoneBtn).performClick();
		assertFalse(Utils.isSearchOpen);
		assertTrue(s.isFinishing());
	}

	@Test
	public void backClosesSearch() {
		SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
		s.onBackPressed();
		assertFalse(Utils.isSearchOpen);
		assertNull(SearchActivity.SearchAct);
		assertTrue(s.isFinishing());
	}
}
