// Stand-in for the platform's PerfCounters, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.web;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts events (logins, error pages, ...) by counter number.
 */
public class PerfCounters
{
    public static final PerfCounters INSTANCE = new PerfCounters();

    private final ConcurrentHashMap<Integer, AtomicLong> m_counters = new ConcurrentHashMap<Integer, AtomicLong>();

    public void IncrementCounter(int nCounter)
    {
        m_counters.computeIfAbsent(nCounter, n -> new AtomicLong()).incrementAndGet();
    }

    public long GetCounter(int nCounter)
    {
        AtomicLong value = m_counters.get(nCounter);
        return null == value ? 0 : value.get();
    }
}
