package com.obtazo.sdk.sdk_core.module.bean;

/**
 * Reminder state for the float ball: the ids of red packets, gift bags and guides not yet seen
 * (RemindStatData, from sdk/remind-stat and the local cache) and their counts (RemindStatNum).
 */
public class RemindStatBean {

    public static class RemindStatData {

        private String[] red_bags = new String[0];
        private String[] gifts = new String[0];
        private String[] guides = new String[0];

        public String[] getRedBags() {
            return red_bags;
        }

        public void setRedBags(String[] redBags) {
            this.red_bags = redBags;
        }

        public String[] getGifts() {
            return gifts;
        }

        public void setGifts(String[] gifts) {
            this.gifts = gifts;
        }

        public String[] getGuides() {
            return guides;
        }

        public void setGuides(String[] guides) {
            this.guides = guides;
        }
    }

    public static class RemindStatNum {

        private int redBags;
        private int gifts;
        private int guides;

        public int getRedBags() {
            return redBags;
        }

        public void setRedBags(int redBags) {
            this.redBags = redBags;
        }

        public int getGifts() {
            return gifts;
        }

        public void setGifts(int gifts) {
            this.gifts = gifts;
        }

        public int getGuides() {
            return guides;
        }

        public void setGuides(int guides) {
            this.guides = guides;
        }
    }
}
