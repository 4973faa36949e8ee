package com.brarerio.keyboardfriends;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class CopyOfSnippetTest {

	static String word(String swiped, String... words) {
		// One-entry dictionary, starting at index 0, over the swiped letters.
		return new CopyOfSnippet(new String[] { "dict" }).getInstance(new ArrayList<String>(Arrays.asList(words)), 0,
				swiped.toCharArray());
	}

	@Test
	public void buildsTheWordItsRulesPick() {
		// a path through the swiped letters that ends on the last one
		assertEquals("hello", word("hgelklo", "hello", "world"));
		// no listed word goes on from the first letter: the dictionary's first entry
		assertEquals("dict", word("hzzo", "hello"));
		// the path stops before the last letter: the last candidate reached
		assertEquals("help", word("helpo", "help", "hello"));
	}
}
