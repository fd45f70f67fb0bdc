/*
 * Declares board operations for placing, reading and removing stones and for collecting, testing
 * and removing groups.
 */
package org.pritazo.byBedrosova.go.model;

public interface IBoard {
	
	/**
	 * BoardPoint counts coordinates from 0 to getSize() minus one as valid.
	 */
	int getSize();
	IGroup collectGroup(IStone start);	
	IGroup collectGroup(int vertical, int horizontal, GoColor color);
	boolean isGroupSurrounded(IGroup group);
	boolean isGroupSurrounded(IGroup group, int vertical, int horizontal);
	void removeGroup(IGroup group);
	void setStone(int vertical, int horizontal, GoColor color);
	IStone getStone(int vertical, int horizontal);
	void removeStone(IStone stone);
	
}
