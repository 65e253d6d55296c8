/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt): only the members that this
 * project calls. It reaches no network.
 */
package com.facebook.share;

public interface Sharer
{
	class Result
	{
		private final String mPostId;

		public Result(String postId)
		{
			mPostId = postId;
		}
	}
}
