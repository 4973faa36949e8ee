/*
 * Pairs a word with an integer position, both public and set by the constructor.
 */
package com.brarerio.keyboardfriends;

 public class SortingModel {

	    public String word;
	    public int position;

	    public SortingModel(String word, int position) {
	        this.word = word;
	        this.position = position;
	    }
	}
