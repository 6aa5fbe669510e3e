/*
 * Response subclass whose constructor always supplies a fresh XmlReader.
 */
package com.tencent.qqmusiccommon.util.parser;

/**
 * xml-parser
 * 
 */
public abstract class XmlParserBase extends Response
{

	public XmlParserBase()
	{
		super(new XmlReader());
	}

}
