package com.brarerio.keyboardfriends;

class Point {
	  float x, y;
	  /* (x,y) -> position on the screen */
	  
	  float dx, dy;
	  /* (dx,dy) -> vector indicating the points direction */
	 
	    public String toString() {
	      // Prints only the position as "x, y"; the direction vector dx, dy is left out.
	      return x + ", " + y;
	    }
	}
