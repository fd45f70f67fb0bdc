/*
 * Declares a group of stones, with its size, surround tests and removal.
 */
package org.pritazo.byBedrosova.go.model;

import java.util.Set;

public interface IGroup {
	
	boolean isSurrounded();
	boolean isSurrounded(int vertical, int horizontal);
	void remove();
	Set<IStone> stones();
	int getSize();

}
