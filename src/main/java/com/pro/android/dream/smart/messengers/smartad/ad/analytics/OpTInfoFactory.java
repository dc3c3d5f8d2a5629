/*
 * Turns an ad type code into a list of OpTInfo builders, each made from that code plus a fixed
 * pair of integers chosen per code. buildOpTInfos picks the pairs with a switch and appends each
 * builder through addInfo. Every branch adds at least one builder, so the returned list is new and
 * never empty, and builders for the same code keep the order they are added in.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.analytics;

import com.pro.android.dream.smart.messengers.mode.bean.ui.OpTInfo;

import java.util.ArrayList;

public class OpTInfoFactory {

	public static ArrayList<OpTInfo.Builder> buildOpTInfos(int adType) {
		ArrayList<OpTInfo.Builder> infos = new ArrayList<OpTInfo.Builder>();
		switch (adType) {
			// The code -1 gets the largest set, five builders, covering every pair used by the
			// other cases except (0, 3).
			case -1:
				addInfo(infos, new OpTInfo.Builder(adType, 2, 3));
				addInfo(infos, new OpTInfo.Builder(adType, 2, 4));
				addInfo(infos, new OpTInfo.Builder(adType, 11, 1));
				addInfo(infos, new OpTInfo.Builder(adType, 11, 2));
				addInfo(infos, new OpTInfo.Builder(adType, 11, 4));
				break;
			case 1:
			case 2:
			case 3:
			case 10:
			case 11:
			case 12:
			case 23:
			case 46:
				addInfo(infos, new OpTInfo.Builder(adType, 11, 1));
				break;
			case 6:
			case 9:
			case 24:
			case 25:
			case 26:
			case 27:
			case 47:
				addInfo(infos, new OpTInfo.Builder(adType, 11, 4));
				break;
			// Case 19 has no break, so it adds (2, 4) and then falls into the next group to add
			// (11, 4), which is the same result as the case 8 group.
			case 19:
				addInfo(infos, new OpTInfo.Builder(adType, 2, 4));
				// falls through
			case 7:
			case 20:
			case 21:
			case 28:
				addInfo(infos, new OpTInfo.Builder(adType, 11, 4));
				break;
			case 8:
			case 13:
			case 14:
			case 16:
			case 17:
			case 22:
				addInfo(infos, new OpTInfo.Builder(adType, 2, 4));
				addInfo(infos, new OpTInfo.Builder(adType, 11, 4));
				break;
			case 18:
				addInfo(infos, new OpTInfo.Builder(adType, 2, 3));
				addInfo(infos, new OpTInfo.Builder(adType, 11, 1));
				break;
			case 34:
				addInfo(infos, new OpTInfo.Builder(adType, 2, 3));
				break;
			case 35:
				addInfo(infos, new OpTInfo.Builder(adType, 11, 1));
				break;
			case 36:
				addInfo(infos, new OpTInfo.Builder(adType, 2, 3));
				break;
			case 37:
				addInfo(infos, new OpTInfo.Builder(adType, 2, 3));
				addInfo(infos, new OpTInfo.Builder(adType, 11, 2));
				break;
			case 38:
				addInfo(infos, new OpTInfo.Builder(adType, 2, 3));
				addInfo(infos, new OpTInfo.Builder(adType, 11, 1));
				break;
			case 39:
				addInfo(infos, new OpTInfo.Builder(adType, 11, 2));
				break;
			// Any code not listed here, such as 0, 4 or any negative other than -1, gets one
			// builder with the pair (0, 3).
			default:
				addInfo(infos, new OpTInfo.Builder(adType, 0, 3));
				break;
		}
		return infos;
	}

	private static final void addInfo(ArrayList<OpTInfo.Builder> infos, OpTInfo.Builder info) {
		if (infos == null) return;
		infos.add(info);
	}

}
