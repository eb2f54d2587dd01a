package garteto;

import android.util.Log;

public final class PackageBuilder
{
    public static byte[] buildPackage(char flag, char len, char seq, byte[] body)
    {


        int bodyLen = body != null ? body.length : 0;

        int totalLen = bodyLen + 4;

        String lenStr = Integer.toHexString(totalLen);

        for (int i = lenStr.length(); i < 4; i++)
        {

            lenStr = DebugLog.concat("0", lenStr);
        }

        char[] lenHex = ByteUtils.toChars(ByteUtils.fromHex(lenStr));

        String headerStr = "" + lenHex[0] + lenHex[1] + "/" + flag + len + seq;


        byte[] headerBytes = ByteUtils.toBytes(headerStr);

        int rawSize = headerBytes.length + (body != null ? body.length : 0);

        byte[] rawPacket = new byte[rawSize];

        System.arraycopy(headerBytes, 0, rawPacket, 0, headerBytes.length);

        if (body != null)
        {

            System.arraycopy(body, 0, rawPacket, headerBytes.length, body.length);
        }

        char crc = ByteUtils.xorChecksum(rawPacket);
        String crcStr = "" + crc;

        String logMsg = "cLrc::" + crc + ">>>(int) cLrc::" + (int)crc;
        if (DebugConfig.enabled)
        {
            Log.d("AFPackageOrder", logMsg);
        }


        byte[] prefix = ByteUtils.toBytes("AF");
        int prefixLen = prefix.length;

        byte[] crcBytes = ByteUtils.toBytes("\u0003" + crcStr);
        int crcLen = crcBytes.length;

        int totalSize = prefixLen + headerBytes.length + (body != null ? body.length : 0) + crcLen;

        byte[] fullPacket = new byte[totalSize];

        System.arraycopy(prefix, 0, fullPacket, 0, prefixLen);

        System.arraycopy(headerBytes, 0, fullPacket, prefixLen, headerBytes.length);

        int offset = prefixLen + headerBytes.length;
        if (body != null)
        {
            System.arraycopy(body, 0, fullPacket, offset, body.length);
            offset += body.length;
        }

        System.arraycopy(crcBytes, 0, fullPacket, offset, crcLen);

        return fullPacket;
    }
}
