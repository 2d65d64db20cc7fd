package com.solrarel.clm.clm_android_ninja_firebase;

public final class R {

	private R() {
	}

	public static final class raw {
		public static final int matrix_config = 2131886085;

		private raw() {
		}
	}

	public static final class string {
		public static final int app_name = 2131951736;

		private string() {
		}
	}
}
