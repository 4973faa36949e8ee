/*
 * Finds a candidate word that can be spelled by an ordered subsequence of the input characters,
 * starting with its first character, where the seed step also requires the candidate to end with
 * the last input character. getInstance seeds two-letter prefixes, and recursiveOperation extends
 * them one later character at a time. Prefixes that reach the final input index land in
 * finalResults, which getSuggestionList returns without duplicates.
 */
package com.brarerio.keyboardfriends;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CopyOfSnippet {
	public String longestString = "";
	String first, last;
	ArrayList<String> finalResults = new ArrayList<String>();
	public String[] dict;
	private ArrayList<String> listOfMatchingWords;
	char[] input;

	public CopyOfSnippet(String[] ourDict) {
		dict = ourDict;
		// Returned by getInstance when no two-letter prefix matches, and kept between calls; an
		// empty dict throws here.
		longestString = dict[0];
	}

	/**
	 * Example: input hello with candidates hello and help seeds only he, grows through hel and
	 * hell to hello at the last index, and returns hello.
	 */
	public String getInstance(ArrayList<String> listMatchingWords, int length, char[] input) {

		this.input = input;
		listOfMatchingWords = listMatchingWords;
		first = new StringBuilder().append(input[0]).toString();

		last = new StringBuilder().append(input[input.length - 1]).toString();
		ArrayList<SortingModel> firstChars = new ArrayList<SortingModel>();
		for (i = 1; i < input.length; i++) {
			if (checkPossible((first + this.input[i]).toCharArray())
					&& !firstChars.contains((first + this.input[i]))) {
				firstChars.add(new SortingModel((first + this.input[i]), i));
			}
		}
		if (firstChars.size() > 0) {
			recursiveOperation(firstChars);
		}

		return longestString;
	}

	int i;

	private void recursiveOperation(ArrayList<SortingModel> firstChars) {
		ArrayList<SortingModel> resultList = new ArrayList<SortingModel>();
		for (SortingModel model : firstChars) {
			if (model.position + 1 != input.length) {
				for (int i = model.position + 1; i < input.length; i++) {
					if (checkPossible((model.word + input[i]).toCharArray(), false)) {
						resultList.add(new SortingModel((model.word + input[i]), i));
					}

				}
			} else
				finalResults.add(model.word);

		}
		if (resultList.size() >= 1)
			recursiveOperation(resultList);
		else if (finalResults.size() > 0) {

			// Takes the most recently added full-length match.
			longestString = finalResults.get(finalResults.size() - 1);
		} else {
			longestString = firstChars.get(0).word;
			for (SortingModel model : firstChars)
				finalResults.add(model.word);
		}

	}

	private boolean checkPossible(char[] checkWord) {
		String ptn = "";

		for (char ch : checkWord) {
			ptn += ch;
		}
		boolean isAnyMatch = false;

		for (String st : listOfMatchingWords) {
			if (st.startsWith(ptn) && st.endsWith(last))
				isAnyMatch = true;
			else
				isAnyMatch = false;
			if (isAnyMatch)
				break;

		}

		return isAnyMatch;

	}

	/**
	 * Checks only the prefix; the last-character test applies only at the seed level.
	 */
	private boolean checkPossible(char[] checkWord, boolean checkwithoutlast) {
		String ptn = "";

		for (char ch : checkWord) {
			ptn += ch;
		}
		boolean isAnyMatch = false;

		for (String st : listOfMatchingWords) {
			isAnyMatch = st.startsWith(ptn);

			if (isAnyMatch)
				break;

		}

		return isAnyMatch;

	}

	/**
	 * finalResults keeps growing across getInstance calls; the HashSet pass removes duplicates but
	 * leaves their order unspecified.
	 */
	public ArrayList<String> getSuggestionList() {
		if (finalResults != null) {
			Set<String> hs = new HashSet<>();
			hs.addAll(finalResults);
			finalResults.clear();
			finalResults.addAll(hs);
		}
		return finalResults;
	}
}
