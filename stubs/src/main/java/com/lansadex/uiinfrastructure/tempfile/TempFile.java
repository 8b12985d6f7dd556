// Stand-in for the platform's TempFile, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.tempfile;

public class TempFile
{
}
