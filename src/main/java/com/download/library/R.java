package com.download.library;

public final class R {
    private R() {
    }

    public static final class string {
        public static int download_click_open = 0x7f1000dc;
        public static int download_coming_soon_download = 0x7f1000dd;
        public static int download_current_downloaded_length = 0x7f1000de;
        public static int download_current_downloading_progress = 0x7f1000df;
        public static int download_download_fail = 0x7f1000e0;
        public static int download_file_download = 0x7f1000e1;
        public static int download_paused = 0x7f1000e2;
        public static int download_tips = 0x7f1000e3;
        public static int download_trickter = 0x7f1000e4;

        private string() {
        }
    }

    public static final class xml {
        public static int download_files_public = 0x7f130003;

        private xml() {
        }
    }
}
