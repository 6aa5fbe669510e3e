// Stand-in for the network SDK's name lookup (the maker's network library); SYSTEM asks the system.
package com.tencent.crossing.lighting;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public interface Dns {
    Dns SYSTEM = host -> Arrays.asList(InetAddress.getAllByName(host));

    List<InetAddress> lookup(String host) throws UnknownHostException;
}
