package com.tencent.qqmusiccommon.util.parser;

import com.tencent.qqmusic.module.common.codec.CharsetConfig;
import com.tencent.qqmusic.module.common.codec.Encoder;

import lib.support.base.util.xml.ElementFilter;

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
		if (ElementFilter.accept(id, value) == false)
			return;
		buf.append("<");
		buf.append(id);
		buf.append(">");
		if (value != null)
		{
			if (value.length() > 0 && isCode)
			{
				byte[] bytes;
				String xmlVal;
				try
				{
					bytes = value.getBytes(CharsetConfig.CHARSET);
					byte[] temp = Encoder.encode(bytes);
					xmlVal = new String(temp, CharsetConfig.CHARSET);
				} catch (Exception e)
				{
					bytes = value.getBytes();
					byte[] temp = Encoder.encode(bytes);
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
