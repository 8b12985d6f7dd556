// Stand-in for the platform's PerfCounters, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.web;

public class PerfCounters
{
}
