/*
 * Converts between strings, raw bytes and uppercase hex, and parses a TLV byte stream into
 * TlvEntry records that toMap then indexes by tag. parseTlv passes each value through toHex. toMap
 * rebuilds each tag's bytes through toBytes and toHex to form its key. xorChecksum and
 * verifyChecksum compute and check a one-character XOR over a frame. padAmount formats a decimal
 * amount string into fixed-width digits, and the log helpers print only while DebugConfig.enabled
 * is set.
 */
package garteto;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ByteUtils
{
    /**
     * 将TLV数据流封装为map
     */
    public static Map<String, String> toMap(ArrayList<TlvEntry> list)
    {
    	// A null list yields null rather than an empty map, while an empty list yields an empty
    	// map.
    	if (list == null)
    	{
    		return null;
    	}
    	
    	String hexStr = "";
    	Map<String, String> map = new HashMap<String, String>();
    	for (int i = 0, size = list.size(); i < size; i++)
    	{
    		TlvEntry entry = list.get(i);
    		int tLen = entry.tagLen;
    		int t = entry.tag;
    		int t2 = entry.tag2;
    		int len = entry.length;
    		String v = entry.value;
    		logDebug("AFCharUtils", "tLen::" + tLen + ">>>T::" + Integer.toHexString(t) + ">>>T2::" + Integer.toHexString(t2) + ">>>L::" + len + ">>>V::" + v);
    		
    		// Keys are the hex of the tag bytes, so the one-byte tag 0x50 becomes "50" and the
    		// two-byte tag 0x9F,0x02 becomes "9F02". A repeated tag overwrites the earlier value,
    		// and any other tagLen is skipped.
    		if (tLen == 1)
    		{
    			hexStr = toHex(toBytes(String.valueOf((char)t)));
    		}
    		else if (tLen == 2)
    		{
    			hexStr = toHex(toBytes("" + (char)t + (char)t2));
    		}
    		else
    		{
    			continue;
    		}
    		
    		map.put(hexStr, v);
    	}
    	
    	return map;
    }
    
    public static void logDebug(String tag, String msg)
    {
        if (DebugConfig.enabled)
        {
            Log.d(tag, msg);
        }
    }

    public static boolean containsAny(String source, List<String> candidates)
    {
        // A null or empty source never matches, while a null candidate list counts as a match for
        // any non-empty source.
        if (source == null || source.length() == 0)
        {
            return false;
        }

        if (candidates == null)
        {
            return true;
        }

        for (int i = 0; i < candidates.size(); i++)
        {
            String c = candidates.get(i);
            if (source.indexOf(c) != -1)
            {
                return true;
            }
        }

        return false;
    }

    public static byte[] toBytes(String s)
    {
        int n = s.length();
        byte[] result = new byte[n];

        for (int i = 0; i < n; i++)
        {
            // Keeps only the low 8 bits of each char, so it round-trips with toChars only for
            // chars 0 to 255.
            result[i] = (byte)s.charAt(i);
        }

        return result;
    }

    public static char[] toChars(byte[] data)
    {
        int n = data.length;
        char[] result = new char[n];

        for (int i = 0; i < n; i++)
        {
            result[i] = (char)(data[i] & 0xFF);
        }

        return result;
    }

    public static String toHex(byte[] data)
    {
        String result = "";

        if (data == null) 
        {
			return "";
		}
        
        for (byte b : data)
        {
            // For a negative byte, toHexString gives the sign-extended int, so -1 gives "ffffffff"
            // and only the last two digits "FF" are kept. 0x0A gives "a" and is padded to "0A".
            String hex = Integer.toHexString(b);
            int len = hex.length();

            if (len > 2)
            {
                hex = hex.substring(len - 2);
                hex = hex.toUpperCase();
            }
            else if (len == 1)
            {
                hex = DebugLog.newBuilder("0").append(hex.toUpperCase()).toString();
            }
            else
            {
                hex = hex.toUpperCase();
            }

            result = DebugLog.concat(result, hex);
        }

        return result;
    }

    public static void logError(String tag, String msg)
    {
        if (DebugConfig.enabled)
        {
            Log.e(tag, msg);
        }
    }

    public static boolean containsName(String target, List<NamedItem> list)
    {
        int n = list.size();

        for (int i = 0; i < n; i++)
        {
            NamedItem item = list.get(i);
            if (target.equalsIgnoreCase(item.name))
            {
                return true;
            }
        }

        return false;
    }

    public static byte[] fromHex(String hex)
    {
        int len = hex.length();

        // Odd-length input returns null, and a pair that is not hex makes parseInt throw
        // NumberFormatException; for example, "0A1B" gives {0x0A, 0x1B}.
        if (len % 2 != 0)
        {
            return null;
        }

        byte[] data = new byte[len / 2];

        for (int i = 0; i < len; i += 2)
        {
            String pair = hex.substring(i, i + 2);
            data[i / 2] = (byte)Integer.parseInt(pair, 16);
        }

        return data;
    }

    public static char xorChecksum(byte[] data)
    {
        char checksum = 0;

        for (byte b : data)
        {
            // Masking with 0xFF XORs the unsigned byte value, so the result stays within 0 to 255.
            checksum = (char)(checksum ^ (b & 0xFF));
        }

        return checksum;
    }

    public static boolean verifyChecksum(String frame)
    {
        int len = frame.length();

        // The last char of frame is the expected check value, and the XOR covers only chars 0 to
        // len-3.
        if (len < 3)
        {
            return false;
        }

        String body = frame.substring(0, len - 1);
        String crcStr = frame.substring(len - 1, len);
        char[] chars = body.toCharArray();
        char sum = 0;

        // 校验值不含校验位前的最后一个字符
        for (int i = 0; i < len - 2; i++)
        {
            sum = (char)(sum ^ chars[i]);
        }

        return crcStr.charAt(0) == sum;
    }
    
    public static String padAmount(String amount)
    {
    	String[] arr = amount.split("\\.");
    	int len = arr.length;
    	StringBuffer buff = new StringBuffer();
    	
    	String str1 = "";
    	// For example, "123" gives "0000000123" plus "00", i.e. "000000012300", and "12.5" gives
    	// "0000000012" plus "50". An integer part of 12 or more chars gets no trailing zeros, and
    	// input with more than one dot returns an empty string.
    	if (len == 1)
    	{
    		// 高字节不足10位时前补零到10位
    		int zeroCount = 10 - arr[0].length();
    		for (int i = 0; i < zeroCount; i++)
    		{
    			buff.append("0");
    		}
    		buff.append(arr[0]);
    		
    		// 不足12位就补零到尾部
    		if (buff.toString().length() < 12)
    		{
    			buff.append("00");
    		}
    	}
    	else if (len == 2)
    	{
    		// 高字节不足10位时前补零到10位
    		int zeroCount = 10 - arr[0].length();
    		for (int i = 0; i < zeroCount; i++)
    		{
    			buff.append("0");
    		}
    		buff.append(arr[0]);
    		
    		// 低字节不足两位就补零到最后两位
    		int lenLow = arr[1].length();
    		if (lenLow > 2)
    		{
    			str1 = arr[1].substring(0, 2);
    		}
    		else if (lenLow == 1)
    		{
    			str1 = arr[1] + "0";
    		}
    		else if (lenLow == 2)
    		{
    			str1 = arr[1];
    		}
    		
    		buff.append(str1);
    	}
    	else
    	{
    		return str1;
    	}
    	
    	return buff.toString();
    }
    

    /**
     * 将Ascii字符数据流解析得到TLV结构的数据列表
     * @param buff 二进制流
     */
    public static ArrayList<TlvEntry> parseTlv(byte[] buff)
    {
    	try 
    	{
    		ArrayList<TlvEntry> lst = new ArrayList<TlvEntry>();
			int strLen = buff.length;
			int curIndex = 0;
			int tLen = 0;
			int t = 0;
			int t2 = 0;	
			int len = 0;
			String val = "";
			
			// Each pass consumes one tag, one length and its value, so a well-formed stream ends
			// with curIndex exactly at strLen; any truncation returns null.
			while (curIndex < strLen)
			{
				// 1. T标签长度为一个字节或两个字节, 判断T的字节长度
				tLen = 1; // T标签长度默认为1
				t = buff[curIndex++] & 0xFF;
				// 如果t为双字节标签(5F 9F DF)，则长度为2位
				if (t == 0x5F 
				 || t == 0x9F 
				 || t == 0xDF)
				{
					tLen = 2;
					t2 = buff[curIndex++] & 0xFF;
				}
				
				// 2.检查数据流的长度是否越界
				if (curIndex >= strLen)
				{
					logError("AFCharUtils", "strLen::" + strLen + ">>>curIndex::" + curIndex);
					return null;
				}
				
				// 3.判断L标签的长度, L长度为一个字节或两个字节 
				len = buff[curIndex++] & 0xFF;
				// 0x81 means the length is in the next byte, and 0x82 means it is in the next two,
				// high byte first, so 82 01 00 gives 256. Reading past the end here throws, and
				// the catch returns null.
				if (len == 0x81)
				{
					len = buff[curIndex++] & 0xFF;
				}
				else if (len == 0x82)
				{
					len = (buff[curIndex++] & 0xFF) << 8;
					len += buff[curIndex++] & 0xFF;
				}
				logDebug("AFCharUtils", "t::" + Integer.toHexString(t) + ">>>l::" + len);
				
				// 4.判断L长度是否越界
				if ((curIndex += len) > strLen)
				{
					logError("AFCharUtils", "strLen::" + strLen + ">>>curIndex::" + (curIndex - len) + ">>>len::" + len);
					return null;
				}
				
				// 5.解析V数据
				byte[] v = new byte[len];
				System.arraycopy(buff, curIndex-len, v, 0, len);
				// Values are stored as uppercase hex, so bytes 12 AB become "12AB".
				val = toHex(v);
				logDebug("AFCharUtils", "v::" + val);
				
				// 6.添加至链表中
				TlvEntry entry = new TlvEntry();
				entry.tagLen = tLen;
				entry.tag = (char)t;
				entry.tag2 = (char)t2;
				entry.length = len;
				entry.value = val;
				lst.add(entry);
			}
			
			return lst;
		} 
    	catch (Exception e) 
    	{
    		e.printStackTrace();
			return null;
		}
    }
}
