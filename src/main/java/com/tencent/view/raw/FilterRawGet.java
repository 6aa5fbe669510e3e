/*
 * Opens a named resource as an InputStream, using the class-wide GetInputStream resolver when one
 * is set and otherwise loading it relative to this class. Any exception while opening yields null.
 */
package com.tencent.view.raw;

import java.io.InputStream;

public final class FilterRawGet {

	public interface GetInputStream {
		public InputStream getInputStream(final String resourceName);
	}

	private static GetInputStream streamResolver;

	private static void setStreamResolver(final GetInputStream resolver) {
		streamResolver = resolver;
	}

	public final InputStream openResourceStream(final String resourceName) {
		try {
			// Class.getResourceAsStream resolves a name without a leading slash against this
			// class's package, and returns null when nothing is found.
			final InputStream inputStream = (streamResolver != null) ? streamResolver.getInputStream(resourceName) : getClass().getResourceAsStream(resourceName);
			return (inputStream);
		} catch (final Exception e) {
			return (null);
		} // end try
	} // end openResourceStream()
} // end class declaration FilterRawGet
