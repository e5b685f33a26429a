package com.fennetor.utils.common.entity;

import android.content.Context;

import com.fennetor.utils.SharedPrefsHelper;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * App config (the reply of the config request): switches, payment limits and the page ads.
 */
public class AppConfig {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private DriverAdsBean driverAds;
		private FlagBean start_up;
		private FlagBean sigin_in;
		private FlagBean skin;
		private FlagBean announcement;
		private FlagBean sign_captcha;
		private FlagBean truck_img;
		private FlagBean etc_card;
		private FlagBean oil_card;
		private FlagBean entrucking_img;
		private CashBean cash;
		private PayBean pay;
		private int arrive_interval_time;
		private int recommend_flag;
		private CreditDetailBean credit_detail;

		public DriverAdsBean getDriverAds() {
			return driverAds;
		}

		public FlagBean getStart_up() {
			return start_up;
		}

		public FlagBean getSigin_in() {
			return sigin_in;
		}

		public FlagBean getSkin() {
			return skin;
		}

		public FlagBean getAnnouncement() {
			return announcement;
		}

		public FlagBean getSign_captcha() {
			return sign_captcha;
		}

		public FlagBean getTruck_img() {
			return truck_img;
		}

		public FlagBean getEtc_card() {
			return etc_card;
		}

		public FlagBean getOil_card() {
			return oil_card;
		}

		public FlagBean getEntrucking_img() {
			return entrucking_img;
		}

		public CashBean getCash() {
			return cash;
		}

		public PayBean getPay() {
			return pay;
		}

		public int getArrive_interval_time() {
			return arrive_interval_time;
		}

		public int getRecommend_flag() {
			return recommend_flag;
		}

		public CreditDetailBean getCredit_detail() {
			return credit_detail;
		}

		/** A switch of the config, with its page and interval where it has them. */
		public static class FlagBean {
			private int flag;
			private String url;
			private int interval;

			public int getFlag() {
				return flag;
			}

			public String getUrl() {
				return url;
			}

			public int getInterval() {
				return interval;
			}
		}

		/** One way to pay or cash out: its amount limit, page and switch. */
		public static class AmountBean {
			private int amount;
			private String url;
			private int flag;

			public int getAmount() {
				return amount;
			}

			public String getUrl() {
				return url;
			}

			public int getFlag() {
				return flag;
			}
		}

		public static class CashBean {
			private AmountBean alipay;
			private AmountBean unionpay;

			public AmountBean getAlipay() {
				return alipay;
			}

			public AmountBean getUnionpay() {
				return unionpay;
			}
		}

		public static class PayBean {
			private AmountBean weixin;
			private AmountBean alipay;
			private AmountBean unionpay;

			public AmountBean getWeixin() {
				return weixin;
			}

			public AmountBean getAlipay() {
				return alipay;
			}

			public AmountBean getUnionpay() {
				return unionpay;
			}
		}

		public static class CreditDetailBean {
			private FlagBean driver;

			public FlagBean getDriver() {
				return driver;
			}
		}

		/** One page's ad: position "bottom" is a banner at the foot of the page, "middle" a popup. */
		public static class ADSBean {
			private String title;
			private String linkurl;
			private String imageurl;
			private int needNavigation;
			private String position;

			public String getTitle() {
				return title;
			}

			public String getLinkurl() {
				return linkurl;
			}

			public String getImageurl() {
				return imageurl;
			}

			public int getNeedNavigation() {
				return needNavigation;
			}

			public String getPosition() {
				return position;
			}
		}

		/** The ads of the pages, by page key (kMain_Ads, kSuggestion_Ads, ...). */
		public static class DriverAdsBean extends HashMap<String, ADSBean> {
			/** Keeps the ads for AppUtils.ADS_Check. */
			public void SaveDriverAdsBean(Context context) {
				SharedPrefsHelper.put(context, "driver_ads", new Gson().toJson(this));
			}
		}
	}
}
