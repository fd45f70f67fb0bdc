/*
 * Checks that GoFileFilter accepts folders and names ending in lowercase ".go" and rejects other
 * extensions as well as ".GO". The match is case-sensitive.
 */
package org.pritazo.byBedrosova.go.view;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GoFileFilterTest {

	@Test
	void acceptsGoFilesAndFoldersOnly(@TempDir Path dir) {
		GoFileFilter filter = new GoFileFilter();
		// game.go is never created, so the filter judges a file by its name alone.
		assertTrue(filter.accept(dir.resolve("game.go").toFile()));
		assertTrue(filter.accept(dir.toFile()));
		assertFalse(filter.accept(dir.resolve("game.txt").toFile()));
		assertFalse(filter.accept(dir.resolve("game.GO").toFile()));
	}
}
