// Stand-in for the platform's search log and its log analysis: the searches that the portal runs, made into search log reports.
package com.lansadex.server.impl.core;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.server.PortalObjectsFactory;

/**
 * Every search run is logged with its day, text, number of results and duration. When the reports are
 * asked for, the analysis makes one of the searches logged since its last report: a global object with
 * its STATUS, its period (STARTDATE, ENDDATE), its most common queries and those without results
 * (QUERY_n / ZERORESULTSQUERY_n with QUERY_n_FREQUENCY ...), and the minimum, maximum, mean and standard
 * deviation of the queries per day that had searches (QUERIESPERDAY_) and of the durations in ms (QUERYDURATIONS_).
 */
public class PTSearchLog
{
    /** The searches not yet in a report: { day, text, results, duration }. */
    private static final List<Object[]> m_Searches = new ArrayList<Object[]>();

    static synchronized void Record(String strText, int nResults, double dMillis)
    {
        m_Searches.add(new Object[] { new SimpleDateFormat("yyyy-MM-dd").format(new Date()), strText.trim(), Integer.valueOf(nResults), Double.valueOf(dMillis) });
    }

    /** Makes the report of the searches logged since the last report, when there are any. */
    static synchronized void Analyze()
    {
        if (m_Searches.isEmpty()) return;
        Map<String, Integer> queries = new LinkedHashMap<String, Integer>();
        Map<String, Integer> withoutResults = new LinkedHashMap<String, Integer>();
        Map<String, Integer> days = new LinkedHashMap<String, Integer>();
        double[] durations = new double[m_Searches.size()];
        for (int i = 0; i < durations.length; i++)
        {
            Object[] search = m_Searches.get(i);
            queries.merge((String) search[1], Integer.valueOf(1), Integer::sum);
            if (0 == ((Integer) search[2]).intValue()) withoutResults.merge((String) search[1], Integer.valueOf(1), Integer::sum);
            days.merge((String) search[0], Integer.valueOf(1), Integer::sum);
            durations[i] = ((Double) search[3]).doubleValue();
        }
        PTObject report = new PTObject(PTStore.GLOBAL, 0, "Search log report");
        report.Set("STATUS", "OK").Set("STARTDATE", m_Searches.get(0)[0]).Set("ENDDATE", m_Searches.get(durations.length - 1)[0])
            .Set("MostCommonQueries", Ranked(queries, "QUERY_")).Set("MostCommonZeroResultsQueries", Ranked(withoutResults, "ZERORESULTSQUERY_"));
        Statistics(report, "QUERIESPERDAY_", days.values().stream().mapToDouble(Integer::doubleValue).toArray());
        Statistics(report, "QUERYDURATIONS_", durations);
        PTStore.Add(report);
        m_Searches.clear();
    }

    /** The queries, most frequent first, each under the prefix and its rank, with its frequency. */
    private static IXPPropertyBag Ranked(Map<String, Integer> counts, String strPrefix)
    {
        List<Map.Entry<String, Integer>> ranked = new ArrayList<Map.Entry<String, Integer>>(counts.entrySet());
        ranked.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        IXPPropertyBag bag = PortalObjectsFactory.CreatePropertyBag();
        for (int i = 0; i < ranked.size(); i++)
        {
            bag.Write(strPrefix + i, ranked.get(i).getKey());
            bag.Write(strPrefix + i + "_FREQUENCY", ranked.get(i).getValue());
        }
        return bag;
    }

    private static void Statistics(PTObject report, String strPrefix, double[] values)
    {
        double dMean = Arrays.stream(values).average().orElse(0);
        report.Set(strPrefix + "MIN", Double.valueOf(Arrays.stream(values).min().orElse(0))).Set(strPrefix + "MAX", Double.valueOf(Arrays.stream(values).max().orElse(0)))
            .Set(strPrefix + "MEAN", Double.valueOf(dMean)).Set(strPrefix + "STDDEV", Double.valueOf(Math.sqrt(Arrays.stream(values).map(v -> (v - dMean) * (v - dMean)).average().orElse(0))));
    }
}
