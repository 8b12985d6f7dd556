// Stand-in for the platform's IPTSearchResponse, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.XPDateTime;

public interface IPTSearchResponse
{
    void Clear();
    double GetFieldsAsDouble(int nIndex, int nFieldID);
    int GetFieldsAsInt(int nIndex, int nFieldID);
    Object GetFieldsAsObject(int nIndex, int nFieldID);
    String GetFieldsAsString(int nIndex, int nFieldID);
    Object GetResultInternalField(int p0, int p1);
    int GetResultsReturned();
    int GetTotalMatches();
    int GetWarning();
    XPDateTime GetFieldsAsXPDateTime(int nIndex, int nFieldID);
    String GetKWICFieldsAsString(int nIndex, int nFieldID);
    int GetSkipped();
}
