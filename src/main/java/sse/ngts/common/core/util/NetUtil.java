/*
 * Lists the textual host addresses of every address bound to every network interface, loopback
 * included, as getNetworkInterfaces reports them. Returns null instead of an empty list when the
 * lookup fails or reports no interfaces.
 */
package sse.ngts.common.core.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.log4j.Logger;

public class NetUtil {
    private static Logger log = Logger.getLogger(NetUtil.class);

    public static List<String> getAllLocalIPs() {
        Enumeration<NetworkInterface> enu = null;
        try {
            enu = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException ex) {
            log.error("Fail to get all local ips: ", ex);
            return null;
        }

        if (!enu.hasMoreElements()) {
            return null;
        }

        ArrayList<InetAddress> list = new ArrayList<InetAddress>();

        while (enu.hasMoreElements()) {
            // Addresses are not filtered by family, so IPv4 and IPv6 entries appear side by side
            // in interface order.
            Enumeration<InetAddress> enu2 = enu.nextElement().getInetAddresses();
            while (enu2.hasMoreElements()) {
                list.add(enu2.nextElement());
            }
        }

        List<String> ipList = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            ipList.add(list.get(i).getHostAddress());
        }
        return ipList;
    }
}
