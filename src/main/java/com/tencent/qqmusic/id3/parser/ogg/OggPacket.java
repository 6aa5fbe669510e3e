package com.tencent.qqmusic.id3.parser.ogg;

import com.jcraft.jogg.Packet;

/**
 * One Ogg packet: its bytes are packetBase[packetOffset, packetOffset + bytes). Filled by
 * OggStreamState.packetOut from the JOrbis packet it holds.
 */
public class OggPacket {
    final Packet packet = new Packet();

    public byte[] packetBase;
    public int packetOffset;
    public int bytes;

    void update() {
        packetBase = packet.packet_base;
        packetOffset = packet.packet;
        bytes = packet.bytes;
    }
}
