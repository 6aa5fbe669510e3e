package com.tencent.blackkey.backend.frameworks.qznetwork.module.common.dns;

import java.io.IOException;

/**
 * An exception thrown when parsing DNS messages.
 */
public class WireParseException extends IOException {
	/**
	 * Kept fixed so serialized instances stay compatible. Being an IOException, it is caught by
	 * plain I/O handlers.
	 */
	private static final long serialVersionUID = 4629109360550945761L;

	/** Creates a WireParse Exception without a message */
    public
    WireParseException() {
        super();
    }

    /** Creates a WireParse Exception with a message */
    public
    WireParseException(String s) {
        super(s);
    }
}
