package com.tencent.qqmusiccommon.util.parser;

/**
 * xml-parser
 * 
 */
public abstract class XmlParserBase extends ReaderParser
{

	public XmlParserBase()
	{
		super(new XmlReader());
	}

}
