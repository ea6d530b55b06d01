/* libsecret: EncAndDecLib loads it, but nothing calls into it, so it holds no code. */
