// Stand-in for the platform's KeywordsView, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.keywords;

public class KeywordsView
{
}
