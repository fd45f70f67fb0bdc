/*
 * Declares a placed stone's color and its board coordinates.
 */
package org.pritazo.byBedrosova.go.model;

public interface IStone {
	
	GoColor getColor();
	int getVertical();
	int getHorizontal();
	
}
