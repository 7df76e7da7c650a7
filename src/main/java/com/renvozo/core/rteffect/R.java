package com.renvozo.core.rteffect;

public final class R
{

	private R()
	{
	}

	public static final class string
	{

		public static final int app_name = 0x7f12001d;

		private string()
		{
		}
	}

}
