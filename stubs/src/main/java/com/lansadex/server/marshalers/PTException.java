// Stand-in for the platform's PTException, which is not part of this source: only what the portal pages call.
package com.lansadex.server.marshalers;

public class PTException extends RuntimeException
{
}
