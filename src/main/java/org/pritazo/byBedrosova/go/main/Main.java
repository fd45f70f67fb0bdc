/*
 * Starts the application by constructing a View, and does nothing else.
 */
package org.pritazo.byBedrosova.go.main;

import org.pritazo.byBedrosova.go.view.View;

public class Main {

	public static void main(String[] args) {
		new View();
	}

}
