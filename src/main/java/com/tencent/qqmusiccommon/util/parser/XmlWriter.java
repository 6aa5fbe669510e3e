/*
 * Builds an XML fragment by appending flat <id>value</id> elements to a StringBuffer that
 * appendString creates on first use. appendInt and appendLong turn numbers into text and go
 * through appendString, which drops empty or null ids; appendElement lets XmlValueCodec.accept
 * reject an element and passes coded values through XmlValueCodec.encode. getXml returns the text
 * so far, or null while no buffer exists.
 */
package com.tencent.qqmusiccommon.util.parser;


import java.nio.charset.StandardCharsets;

/**
 * XmlWriter
 * 
 */
public class XmlWriter
{
	protected StringBuffer buffer;

	/**
	 * Appends &lt;id&gt;value&lt;/id&gt;, encoding the value when isCode is set.
	 */
	protected static void appendElement(StringBuffer buf, String id, String value, boolean isCode)
	{
		
		if (buf == null)
		{
			return;
		}
		if (XmlValueCodec.accept(id, value) == false)
			return;
		buf.append("<");
		buf.append(id);
		buf.append(">");
		// A null value still produces an empty element, <id></id>.
		if (value != null)
		{
			// Empty or uncoded values are appended verbatim, characters such as '<' included.
			if (value.length() > 0 && isCode)
			{
				byte[] bytes;
				String xmlVal;
				try
				{
					bytes = value.getBytes(StandardCharsets.UTF_8);
					byte[] temp = XmlValueCodec.encode(bytes);
					xmlVal = new String(temp, StandardCharsets.UTF_8);
				} catch (Exception e)
				{
					// If the UTF-8 path throws, the value is encoded again using the platform
					// default charset.
					bytes = value.getBytes();
					byte[] temp = XmlValueCodec.encode(bytes);
					xmlVal = new String(temp);
				}
				buf.append(xmlVal);
			} else
			{				
				buf.append(value);
			}
		}
		buf.append("</");
		buf.append(id);
		buf.append(">");
	}

    /**
     * "xml"
     */
    public String getXml()
    {
        if (buffer == null)
            return null;
        return buffer.toString();
    }

	/**
	 * Stays -1 until setNumeric is called.
	 */
	protected long numeric = -1;

	public void setNumeric(int num)
	{
		numeric = num;
		appendInt("", num);
	}

	public long getNumeric()
	{
		return numeric;
	}

	public final void appendInt(String id, int value)
	{
		appendString(id, "" + value, false);
	}

	public final void appendLong(String id, long value)
	{
		appendString(id, "" + value, false);
	}

	public final void appendString(String id, String value, boolean isCode)
	{
		if (id == null || id.length() == 0)
		{
			return;
		}
		if (buffer == null)
		{
			buffer = new StringBuffer();
		}
		appendElement(buffer, id, value, isCode);
	}

}
