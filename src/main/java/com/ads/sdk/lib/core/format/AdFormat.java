package com.ads.sdk.lib.core.format;

public class AdFormat {
	public enum Kind {
		/**
		 * The value is 0-based; arg1 carries value + 1.
		 */
		AD(0), Video(1), Banner(2), Native(3);

		public final int value;

		Kind(int value) {
			this.value = value;
		}

		/**
		 * Takes value + 1, as BaseAd's init methods send it in arg1.
		 */
		public static Kind Parse(int n) {
			// Example: n = 2 gives Video. Any n outside 1 to 4, including 0, returns null.
			for (Kind kind : values()) {
				if (kind.value + 1 == n) {
					return kind;
				}
			}
			return null;
		}
	}
}
