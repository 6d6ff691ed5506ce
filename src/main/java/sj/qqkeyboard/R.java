package sj.qqkeyboard;

public final class R {
    public static final class mipmap {
        public static final int deg = 2130903048;
        public static final int dga = 2130903049;
        public static final int dec = 2130903046;
        public static final int eca = 2130903062;
        public static final int ecb = 2130903063;
        public static final int ecc = 2130903064;
        public static final int ecd = 2130903065;
        public static final int ece = 2130903066;
        public static final int ecf = 2130903067;
        public static final int ecg = 2130903068;
        public static final int ech = 2130903069;
        public static final int eci = 2130903070;
        public static final int ecj = 2130903071;
        public static final int ecn = 2130903072;
        public static final int eco = 2130903073;
        public static final int ecp = 2130903074;
        public static final int ecq = 2130903075;
        public static final int ecr = 2130903076;
        public static final int ede = 2130903079;
        public static final int edi = 2130903080;
        public static final int ecy = 2130903078;
        public static final int ecv = 2130903077;
        public static final int ebu = 2130903060;
        public static final int ebs = 2130903058;
        public static final int ebt = 2130903059;
        public static final int ebp = 2130903055;
        public static final int eex = 2130903086;
        public static final int eew = 2130903085;
        public static final int eeq = 2130903083;
        public static final int eep = 2130903082;
        public static final int eer = 2130903084;
        public static final int eeo = 2130903081;
        public static final int ebq = 2130903056;
        public static final int ebj = 2130903052;
        public static final int eft = 2130903087;
        public static final int ebg = 2130903050;
        public static final int ebl = 2130903053;
        public static final int kys = 2130903186;
        public static final int mwi = 2130903188;
        public static final int ebh = 2130903051;
        public static final int ebo = 2130903054;
        public static final int ebr = 2130903057;
        public static final int ebv = 2130903061;
    }

    public static final class string {
        public static final int app_name = 2131230807;
    }

    public static final class raw {
        public static final int keep = 2131165185;
    }
}
