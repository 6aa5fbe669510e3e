/*
 * Walks the inherited data bytes with one cursor, readPos, to collect element text for the
 * inherited key list. When data changes, onDataChanged allocates one slot per key in indexes and
 * calls parseNode, which reads tag names in turn and, for the first key starting with a tag's
 * name, parses the rest of that key as a slot number. The element's text, read by readValue and
 * passed through XmlValueCodec.decode, is appended to that slot; unmatched elements are skipped
 * whole. All helpers advance the same cursor, so their call order decides what is read, and the
 * cursor is parcelled after the parent's state.
 */
package com.tencent.qqmusiccommon.util.parser;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Vector;


/**
 * reader
 * 
 */
public class XmlReader extends Reader
{

	private int readPos = 0;

	/**
	 * find next tag
	 */
	private String findNextTagName()
	{
		// The loop bound keeps room for the reads at readPos+1 and beyond that follow a '<'.
		while (readPos < data.length - 6)
		{
			if (data[readPos] == '<')
			{
				readPos++;
				int start = readPos;
				if (data[readPos] == '/')
				{
					// Returning null on a closing tag ends the caller's loop in parseNode, so one
					// level of parsing stops at the first closing tag met.
					readPos += 3;
					return null;
				}
				if (data[readPos] == '?')
				{
					readPos += 1;
					// Moves past '?' and searches again from there, so an <?xml ...?> header is
					// skipped rather than returned as a name.
					return findNextTagName();
				}
				while (readPos < data.length - 4)
				{
					readPos++;
					if (data[readPos] == '>')
					{
						readPos++;
						if (data[readPos - 2] == '/')
						{
							// findNextTag
							return findNextTagName();
						}
						// Yields everything between '<' and '>', e.g. song id="1" for <song
						// id="1">.
						return new String(data, start, readPos - start - 1);
					}
				}
			}
			readPos++;
		}
		return null;
	}

	private String readTagName()
	{
		String tn = findNextTagName();
		if (tn != null)
		{
			tn = tn.trim();
			int idx = tn.indexOf(" ");
			if (idx > 0)
			{
				// Drops attributes: song id="1" becomes song.
				tn = tn.substring(0, idx);
			}
			if (tn.length() == 0)
			{
				tn = null;
			}
		}
		return tn;
	}

	/*
	 * (non-Javadoc)
	 * @see com.tencent.qqmusiccommon.util.parser.Reader#onDataChanged()
	 */
	@Override
	protected void onDataChanged()
	{
		try
		{
		    if (data == null)
		        return;
		    indexes = null;
			// One slot per key, each left null until parseNode stores a first value in it.
			indexes = new Vector[keys.size()];
			parseNode(keys);
		} catch (Exception e)
		{

		}
	}

	/**
	 * read the value of the current element
	 */
	protected String readValue()
	{

        int start = readPos;
        // start sits just after the opening tag's '>' and end at the '<' of its end tag, so
        // <a>xy</a> yields "xy"; an end of -1 fails the test and gives "".
        int end = skipToEndTag();
    
        if (end >= start)
        {
            byte[] result = new byte[end - start];
            System.arraycopy(data, start, result, 0, result.length);

            // decode
            byte[] temp = XmlValueCodec.decode(result, keyBytes, ivBytes);

            String ret = null;
            try
            {
                // UTF-8 is tried first; the default charset is used only if that throws.
                ret = new String(temp, "UTF-8");
            } catch (Exception e)
            {

            }
            if (ret == null)
            {
                ret = new String(temp);
            }
            return ret;
        }
        
        return "";
        
	}

	/**
	 * skip to the end of the current element
	 * 
	 * @return start position of the end tag, or -1 if none is found
	 */
	protected int skipToEndTag()
	{
		while (readPos < data.length)
		{
			if (data[readPos] == '<' && readPos < data.length - 1)
			{
				// Only the '<' is stepped over; the rest of a processing instruction is scanned as
				// ordinary content.
				if (data[readPos + 1] == '?')
				{
					readPos++;
					continue;
				}
				if (data[readPos + 1] == '/')
				{
					// end keeps the position of "</" while the cursor moves past the following
					// '>', so the next scan starts after this element.
					int end = readPos;
					readPos += 2;
					while (readPos < data.length)
					{
						if (data[readPos] == '>')
						{
							readPos++;
							return end;
						}
						readPos++;
					}
				} else
				{
					readPos++;
					// Recursing for a nested opening tag consumes that child's own end tag first:
					// in <a><b>1</b>2</a> the call returns after </b> and the scan goes on to
					// </a>.
					skipToEndTag();
				}
				continue;
			}
			if (data[readPos] == '/' && readPos < data.length - 1 && data[readPos + 1] == '>')
			{
				readPos += 2;
				return readPos - 2;
			}
			readPos++;
		}
		return -1;
	}

	private void parseNode(Vector<String> keys)
	{
		Vector<String> tagNames = new Vector<String>();
		Vector<Vector<String>> nextKeys = new Vector<Vector<String>>();
		String tagName = readTagName();
		while (tagName != null)
		{
			int index = -1;

			String path = tagName + "";
			String key = tagName + "";
			tagNames.removeAllElements();
			nextKeys.removeAllElements();
			int i;
			for (i = 0; i < keys.size(); i++)
			{
				String item = keys.elementAt(i);
				if (item.startsWith(key))
				{
					String sIndex = item.substring(key.length());
					// The key's suffix after the tag name is the slot number: tag "name" with key
					// "name2" gives slot 2.
					index = Integer.parseInt(sIndex);
					break;
				} else if (item.startsWith(path))
				{
					int j;
					for (j = 0; j < tagNames.size() + 1; j++)
					{
						if (j >= tagNames.size())
						{
							tagNames.addElement(tagName);
							Vector<String> nhs = new Vector<String>();
							nhs.addElement(item.substring(path.length()));
							nextKeys.addElement(nhs);
							break;
						} else if (tagNames.elementAt(j).equals(tagName))
						{
							nextKeys.elementAt(j).addElement(item.substring(path.length()));
							break;
						}
					}
				}
			}
			if (nextKeys.size() > 0)
			{
				for (i = 0; i < nextKeys.size(); i++)
				{
					parseNode(nextKeys.elementAt(i));
				}
			} else if (index >= 0)
			{
				// end tag, data exists
				if (indexes[index] == null)
				{
					indexes[index] = new Vector<String>();
				}
				// Repeated elements with the same name append in document order, so two <name>
				// elements put two values in slot 2.
				indexes[index].add(readValue());
			} else
			{
				// can not get valid key information, skip
				skipToEndTag();
			}

			// All child nodes are processed, read the next tag
			tagName = readTagName();
		}
	}

	/**
	 * creator
	 */
	public static final Parcelable.Creator<XmlReader> CREATOR = new Parcelable.Creator<XmlReader>()
	{
		public XmlReader createFromParcel(Parcel source)
		{
			return new XmlReader(source);
		}

		public XmlReader[] newArray(int size)
		{
			return new XmlReader[size];
		}

	};
	

	/**
	 * for parcelable
	 * 
	 * @param in
	 */
	public XmlReader(Parcel in)
	{
		// The parent's state is read first and readPos last, the same order writeToParcel writes
		// them; changing one order without the other misreads the parcel.
		super.readFromParcel(in);
		readPos = in.readInt();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeInt(readPos);
	}

	public XmlReader()
	{
	};

	/**
	 * Static arrays handed unchanged to XmlValueCodec.decode by every readValue call, shared by
	 * all instances.
	 */
	private static String[] keyBytes = new String[] { "", "", "", "", "" };
	private static String[] ivBytes = new String[] { "", "", "", "", "" };
}
