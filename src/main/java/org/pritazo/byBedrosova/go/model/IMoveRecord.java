/*
 * One buffered move; GoWriter writes stone coordinates only for non-pass records.
 */
package org.pritazo.byBedrosova.go.model;

import java.util.List;

public interface IMoveRecord {
	
	boolean isPass();
	GoColor getColor();
	List<IStone> getKilled();
	IStone getStone();

}
