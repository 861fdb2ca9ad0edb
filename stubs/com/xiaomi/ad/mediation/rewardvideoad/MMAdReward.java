// Stand-in for the reward that a Xiaomi reward video grants.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
