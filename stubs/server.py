# Stand-in for the Galnetix app's own JSON server (api.php), for development and tests only.
"""Small working stand-in for the server behind com.galnetix.app, written from the app's data layer.

Run:  python3 stubs/server.py [--port 8099] [--host 127.0.0.1] [--db PATH] [--uploads DIR] [--fresh] [--quiet]

  Without --db a fresh database and uploads folder are made in a new temp dir on every start.
  With --db the file is reused (seeded only when empty); --fresh wipes it and reseeds.
  Prints "listening on http://HOST:PORT" once ready (--port 0 picks a free port).

API:  <origin>/api.php?r=ROUTE&...   (any path ending in /api.php works)
      token in "X-Api-Token: TOK" or "Authorization: Bearer TOK"
      success {"ok":true,"data":{...}}   failure {"ok":false,"error":"...","code":"..."} + HTTP status
Files: GET /uploads/NAME (range requests supported), GET /certificate/CODE (HTML page).

Seed accounts (stubs/seed.json), email / password / role:
  student@example.com / student123 / user
  rahim@example.com   / rahim123   / user
  teacher@example.com / teacher123 / instructor
  nadia@example.com   / nadia123   / instructor
Coupons: NEW20 (20%), FLAT100 (100 off), OLD50 (inactive).
"""
import argparse, hashlib, html, json, mimetypes, os, re, secrets, shutil, signal, sqlite3, sys, tempfile, threading, traceback
from datetime import datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
PAGE_SIZE = 6
TS = "%Y-%m-%d %H:%M:%S"

SCHEMA = """
CREATE TABLE users(id INTEGER PRIMARY KEY, name TEXT NOT NULL, email TEXT NOT NULL UNIQUE, phone TEXT, avatar TEXT,
  role TEXT NOT NULL DEFAULT 'user', pw_salt TEXT NOT NULL, pw_hash TEXT NOT NULL, created_at TEXT NOT NULL);
CREATE TABLE tokens(token TEXT PRIMARY KEY, user_id INTEGER NOT NULL REFERENCES users(id), device_name TEXT, created_at TEXT NOT NULL);
CREATE TABLE settings(key TEXT PRIMARY KEY, value TEXT NOT NULL);
CREATE TABLE subjects(id INTEGER PRIMARY KEY, name TEXT NOT NULL);
CREATE TABLE coupons(id INTEGER PRIMARY KEY, code TEXT NOT NULL UNIQUE COLLATE NOCASE, type TEXT NOT NULL, value REAL NOT NULL, active INTEGER NOT NULL);
CREATE TABLE courses(id INTEGER PRIMARY KEY, slug TEXT NOT NULL UNIQUE, title TEXT NOT NULL, short_desc TEXT, description TEXT,
  thumbnail TEXT, level TEXT, subject_id INTEGER REFERENCES subjects(id), instructor_id INTEGER REFERENCES users(id),
  price REAL NOT NULL DEFAULT 0, discount_price REAL, is_featured INTEGER NOT NULL DEFAULT 0, status TEXT NOT NULL DEFAULT 'published',
  intro_type TEXT NOT NULL DEFAULT 'none', intro_url TEXT, created_at TEXT NOT NULL);
CREATE TABLE lessons(id INTEGER PRIMARY KEY, course_id INTEGER NOT NULL REFERENCES courses(id), slug TEXT NOT NULL, title TEXT NOT NULL,
  content TEXT NOT NULL DEFAULT '', video_type TEXT NOT NULL DEFAULT 'none', video_url TEXT, duration_minutes INTEGER NOT NULL DEFAULT 0,
  is_preview INTEGER NOT NULL DEFAULT 0, status TEXT NOT NULL DEFAULT 'published', position INTEGER NOT NULL, UNIQUE(course_id, slug));
CREATE TABLE routines(id INTEGER PRIMARY KEY, course_id INTEGER NOT NULL, day TEXT NOT NULL, start TEXT, "end" TEXT, note TEXT);
CREATE TABLE materials(id INTEGER PRIMARY KEY, course_id INTEGER NOT NULL, lesson_id INTEGER, title TEXT NOT NULL, file_type TEXT, url TEXT NOT NULL);
CREATE TABLE enrollments(id INTEGER PRIMARY KEY, user_id INTEGER NOT NULL, course_id INTEGER NOT NULL, via TEXT NOT NULL,
  member_rate INTEGER NOT NULL DEFAULT 0, created_at TEXT NOT NULL, last_activity TEXT NOT NULL, completed_at TEXT, UNIQUE(user_id, course_id));
CREATE TABLE lesson_progress(user_id INTEGER NOT NULL, lesson_id INTEGER NOT NULL, course_id INTEGER NOT NULL, completed_at TEXT NOT NULL,
  PRIMARY KEY(user_id, lesson_id));
CREATE TABLE certificates(id INTEGER PRIMARY KEY, code TEXT NOT NULL UNIQUE, user_id INTEGER NOT NULL, course_id INTEGER NOT NULL,
  issued_at TEXT NOT NULL, UNIQUE(user_id, course_id));
CREATE TABLE orders(id INTEGER PRIMARY KEY, user_id INTEGER NOT NULL, kind TEXT NOT NULL, course_id INTEGER, amount REAL NOT NULL,
  coupon_code TEXT, member_rate INTEGER NOT NULL DEFAULT 0, gateway TEXT NOT NULL, sender_number TEXT NOT NULL, txn_id TEXT NOT NULL UNIQUE,
  status TEXT NOT NULL DEFAULT 'pending', created_at TEXT NOT NULL, decided_at TEXT);
CREATE TABLE memberships(user_id INTEGER PRIMARY KEY, started_at TEXT NOT NULL, expires_at TEXT NOT NULL);
CREATE TABLE withdrawals(id INTEGER PRIMARY KEY, instructor_id INTEGER NOT NULL, amount REAL NOT NULL, status TEXT NOT NULL, created_at TEXT NOT NULL);
CREATE TABLE notifications(id INTEGER PRIMARY KEY, user_id INTEGER NOT NULL, type TEXT NOT NULL, title TEXT NOT NULL, message TEXT,
  is_read INTEGER NOT NULL DEFAULT 0, created_at TEXT NOT NULL);
CREATE TABLE live_sessions(id INTEGER PRIMARY KEY, course_id INTEGER NOT NULL, lesson_id INTEGER, title TEXT NOT NULL, scheduled_at TEXT,
  status TEXT NOT NULL DEFAULT 'scheduled', video_mode TEXT NOT NULL DEFAULT 'webrtc', youtube_video_id TEXT,
  snapshot TEXT NOT NULL DEFAULT '[]', created_at TEXT NOT NULL, started_at TEXT, ended_at TEXT);
CREATE TABLE live_presence(session_id INTEGER NOT NULL, user_id INTEGER NOT NULL, last_seen TEXT NOT NULL, PRIMARY KEY(session_id, user_id));
CREATE TABLE live_chat(id INTEGER PRIMARY KEY, session_id INTEGER NOT NULL, user_id INTEGER NOT NULL, message TEXT NOT NULL, created_at TEXT NOT NULL);
"""

class ApiErr(Exception):
    def __init__(self, status, message, code):
        super().__init__(message)
        self.status, self.message, self.code = status, message, code

def fail(status, message, code):
    raise ApiErr(status, message, code)

def now(delta=timedelta(0)):
    return (datetime.now() + delta).strftime(TS)

def hash_pw(password, salt=None):
    salt = salt or secrets.token_hex(8)
    return salt, hashlib.sha256((salt + password).encode()).hexdigest()

def check_pw(user, password):
    return secrets.compare_digest(hash_pw(password, user["pw_salt"])[1], user["pw_hash"])

def money(x):
    if x is None:
        return None
    x = round(float(x), 2)
    return int(x) if x.is_integer() else x

def youtube_id(s):
    s = (s or "").strip()
    if re.fullmatch(r"[A-Za-z0-9_-]{11}", s):
        return s
    m = re.search(r"(?:youtu\.be/|[?&]v=|/embed/|/shorts/|/live/)([A-Za-z0-9_-]{11})", s)
    return m.group(1) if m else None

def slugify(text, fallback):
    s = re.sub(r"[^a-z0-9]+", "-", (text or "").lower()).strip("-")[:50]
    return s or fallback

def lower(s):
    return (s or "").lower()

# ---------------------------------------------------------------- database

def open_db(path):
    db = sqlite3.connect(path, check_same_thread=False)
    db.row_factory = sqlite3.Row
    db.create_function("pylower", 1, lower)  # Unicode-aware lower() for search
    db.execute("PRAGMA foreign_keys = ON")
    return db

def is_empty(db):
    return db.execute("SELECT count(*) FROM sqlite_master WHERE type='table' AND name='users'").fetchone()[0] == 0

def load_seed(db, seed_path, uploads):
    seed = json.load(open(seed_path, encoding="utf-8"))
    db.executescript(SCHEMA)
    q = db.execute
    for k, v in dict(seed["settings"], welcome=seed["welcome"]).items():
        q("INSERT INTO settings(key, value) VALUES (?, ?)", (k, json.dumps(v, ensure_ascii=False)))
    uid = {}
    for u in seed["users"]:
        salt, h = hash_pw(u["password"])
        uid[u["email"]] = q("INSERT INTO users(name, email, phone, role, pw_salt, pw_hash, created_at) VALUES (?,?,?,?,?,?,?)",
                            (u["name"], u["email"], u.get("phone"), u["role"], salt, h, now(timedelta(days=-60)))).lastrowid
        notify(db, uid[u["email"]], "welcome", seed["welcome"]["title"], seed["welcome"]["message"])
    sid = {name: q("INSERT INTO subjects(name) VALUES (?)", (name,)).lastrowid for name in seed["subjects"]}
    for c in seed["coupons"]:
        q("INSERT INTO coupons(code, type, value, active) VALUES (?,?,?,?)", (c["code"], c["type"], c["value"], int(c["active"])))
    cid, lid = {}, {}
    n = len(seed["courses"])
    for i, c in enumerate(seed["courses"]):
        intro = c.get("intro_video") or {"type": "none"}
        cid[c["slug"]] = q(
            "INSERT INTO courses(slug, title, short_desc, description, thumbnail, level, subject_id, instructor_id, price, discount_price,"
            " is_featured, status, intro_type, intro_url, created_at) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
            (c["slug"], c["title"], c.get("short_desc"), c.get("description"), c.get("thumbnail"), c.get("level"), sid[c["subject"]],
             uid[c["instructor"]], c.get("price", 0), c.get("discount_price"), int(c.get("is_featured", False)), c.get("status", "published"),
             intro["type"], intro.get("url"), now(timedelta(days=-(n - i) * 3)))).lastrowid
        for pos, l in enumerate(c.get("lessons", []), 1):
            lid[(c["slug"], l["slug"])] = q(
                "INSERT INTO lessons(course_id, slug, title, content, video_type, video_url, duration_minutes, is_preview, status, position)"
                " VALUES (?,?,?,?,?,?,?,?,?,?)",
                (cid[c["slug"]], l["slug"], l["title"], l.get("content", ""), l.get("video_type", "none"), l.get("video_url"),
                 l.get("duration_minutes", 0), int(l.get("is_preview", False)), l.get("status", "published"), pos)).lastrowid
        for r in c.get("routines", []):
            q('INSERT INTO routines(course_id, day, start, "end", note) VALUES (?,?,?,?,?)',
              (cid[c["slug"]], r["day"], r.get("start"), r.get("end"), r.get("note")))
        for m in c.get("materials", []):
            with open(os.path.join(uploads, m["file"]), "wb") as f:
                label = f"Galnetix stub placeholder: {m['file']}"
                f.write(placeholder_pdf(label) if m["file"].endswith(".pdf") else f"{label}\n{m['title']} ({c['title']})\n".encode())
            q("INSERT INTO materials(course_id, lesson_id, title, file_type, url) VALUES (?,?,?,?,?)",
              (cid[c["slug"]], lid.get((c["slug"], m.get("lesson"))), m["title"], m.get("file_type"), "/uploads/" + m["file"]))
    for o in seed.get("orders", []):
        q("INSERT INTO orders(user_id, kind, course_id, amount, gateway, sender_number, txn_id, status, created_at, decided_at)"
          " VALUES (?, 'course', ?, ?, ?, ?, ?, ?, ?, ?)", (uid[o["user"]], cid[o["course"]], o["amount"], o["gateway"],
                                                         o["sender_number"], o["txn_id"], o["status"], now(timedelta(days=-10)), now(timedelta(days=-9))))
    for e in seed.get("enrollments", []):
        u, c = uid[e["user"]], cid[e["course"]]
        q("INSERT INTO enrollments(user_id, course_id, via, member_rate, created_at, last_activity) VALUES (?,?,?,?,?,?)",
          (u, c, "order" if e.get("via_order") else "free", int(e.get("member_rate", False)), now(timedelta(days=-9)), now(timedelta(days=-1))))
        for ls in e.get("completed", []):
            q("INSERT INTO lesson_progress(user_id, lesson_id, course_id, completed_at) VALUES (?,?,?,?)",
              (u, lid[(e["course"], ls)], c, now(timedelta(days=-1))))
    for m in seed.get("memberships", []):
        q("INSERT INTO memberships(user_id, started_at, expires_at) VALUES (?,?,?)",
          (uid[m["user"]], now(timedelta(days=-m["started_days_ago"])), now(timedelta(days=-m["expired_days_ago"]))))
    for w in seed.get("withdrawals", []):
        q("INSERT INTO withdrawals(instructor_id, amount, status, created_at) VALUES (?,?,?,?)",
          (uid[w["instructor"]], w["amount"], w["status"], now(timedelta(days=-2))))
    for s in seed.get("live_sessions", []):
        q("INSERT INTO live_sessions(course_id, lesson_id, title, scheduled_at, status, created_at) VALUES (?,?,?,?,?,?)",
          (cid[s["course"]], lid.get((s["course"], s.get("lesson"))), s["title"],
           (datetime.now() + timedelta(hours=s.get("in_hours", 24))).strftime("%Y-%m-%dT%H:%M:00"), s.get("status", "scheduled"), now()))
    db.commit()

def placeholder_pdf(text):
    """A one-page PDF showing an ASCII label, so seeded 'pdf' materials open in a viewer."""
    text = re.sub(r"[^ -~]|[()\\]", "_", text)
    stream = f"BT /F1 16 Tf 50 780 Td ({text}) Tj ET"
    objs = ["<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            f"<< /Length {len(stream)} >>\nstream\n{stream}\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"]
    out, offsets = "%PDF-1.4\n", []
    for i, o in enumerate(objs, 1):
        offsets.append(len(out))
        out += f"{i} 0 obj\n{o}\nendobj\n"
    xref = len(out)
    out += f"xref\n0 {len(objs) + 1}\n0000000000 65535 f \n" + "".join(f"{o:010d} 00000 n \n" for o in offsets)
    return (out + f"trailer\n<< /Size {len(objs) + 1} /Root 1 0 R >>\nstartxref\n{xref}\n%%EOF\n").encode()

def notify(db, user_id, ntype, title, message):
    db.execute("INSERT INTO notifications(user_id, type, title, message, created_at) VALUES (?,?,?,?,?)",
               (user_id, ntype, title, message, now()))

# ---------------------------------------------------------------- request context and shared helpers

COURSE_SQL = ("SELECT c.*, s.name AS subject_name, u.name AS instructor_name FROM courses c "
              "LEFT JOIN subjects s ON s.id = c.subject_id LEFT JOIN users u ON u.id = c.instructor_id")

class Ctx:
    def __init__(self, db, params, files, user, token, origin, uploads):
        self.db, self.p, self.files, self.user, self.token, self.origin, self.uploads = db, params, files, user, token, origin, uploads

    def q(self, sql, args=()):
        return self.db.execute(sql, args)

    def one(self, sql, args=()):
        return self.db.execute(sql, args).fetchone()

    def val(self, sql, args=()):
        r = self.db.execute(sql, args).fetchone()
        return r[0] if r else None

    @property
    def uid(self):
        return self.user["id"] if self.user else None

    def setting(self, key):
        return json.loads(self.val("SELECT value FROM settings WHERE key = ?", (key,)))

    def abs(self, url):
        return self.origin + url if url and url.startswith("/") else url

    # parameters
    def s(self, key, default=""):
        v = self.p.get(key)
        return default if v is None else str(v).strip()

    def i(self, key, default=0):
        v = self.p.get(key)
        if v is None or v == "":
            return default
        try:
            return int(v)
        except (TypeError, ValueError):
            fail(422, f"'{key}' must be a number", "invalid_" + key)

    def need_course(self, course_id=None, slug=None):
        row = self.one(COURSE_SQL + (" WHERE c.id = ?" if slug is None else " WHERE c.slug = ?"), (course_id if slug is None else slug,))
        if not row or (row["status"] != "published" and row["instructor_id"] != self.uid):
            fail(404, "কোর্সটি পাওয়া যায়নি", "not_found")
        return row

def user_json(u):
    return {"id": u["id"], "name": u["name"], "email": u["email"], "phone": u["phone"] or None, "avatar": u["avatar"] or None, "role": u["role"]}

def member_state(c, uid):
    row = c.one("SELECT * FROM memberships WHERE user_id = ?", (uid,)) if uid else None
    return {"exists": bool(row), "active": bool(row and row["expires_at"] > now()), "expires_at": row["expires_at"] if row else None}

def pricing(c, course):
    price, disc = course["price"] or 0, course["discount_price"]
    is_free = price <= 0
    normal = 0 if is_free else (disc if disc is not None and disc < price else price)
    plan = c.setting("membership")
    member = not is_free and member_state(c, c.uid)["active"] and plan.get("course_discount_percent", 0) > 0
    effective = round(normal * (100 - plan["course_discount_percent"]) / 100) if member else normal
    return {"price": money(price), "discount_price": money(disc) if not is_free else None, "normal_price": money(normal),
            "effective_price": money(effective), "member_discount": member, "is_free": is_free}

def progress(c, uid, course_id):
    total = c.val("SELECT count(*) FROM lessons WHERE course_id = ? AND status = 'published'", (course_id,))
    done = c.val("SELECT count(*) FROM lesson_progress p JOIN lessons l ON l.id = p.lesson_id "
                 "WHERE p.user_id = ? AND p.course_id = ? AND l.status = 'published'", (uid, course_id))
    return done, total, (round(done * 100 / total) if total else 0)

def enrollment(c, course_id):
    """The signed-in user's enrollment state for a course, or None."""
    if not c.uid:
        return None
    e = c.one("SELECT * FROM enrollments WHERE user_id = ? AND course_id = ?", (c.uid, course_id))
    if not e:
        return None
    done, total, pct = progress(c, c.uid, course_id)
    paused = bool(e["member_rate"]) and not member_state(c, c.uid)["active"]
    cert = c.val("SELECT code FROM certificates WHERE user_id = ? AND course_id = ?", (c.uid, course_id))
    return {"progress_percent": pct, "completed": bool(e["completed_at"]) or (total > 0 and done >= total),
            "accessible": not paused, "membership_paused": paused, "certificate_code": cert}

def course_json(c, row):
    pr = pricing(c, row)
    d = {"id": row["id"], "slug": row["slug"], "title": row["title"], "short_desc": row["short_desc"], "thumbnail": c.abs(row["thumbnail"]),
         "level": row["level"], "category": row["subject_name"], "instructor": row["instructor_name"], "price": pr["price"],
         "discount_price": pr["discount_price"], "effective_price": pr["effective_price"], "is_free": pr["is_free"],
         "is_featured": bool(row["is_featured"]),
         "lesson_count": c.val("SELECT count(*) FROM lessons WHERE course_id = ? AND status = 'published'", (row["id"],)),
         "student_count": c.val("SELECT count(*) FROM enrollments WHERE course_id = ?", (row["id"],))}
    st = enrollment(c, row["id"])
    if st:
        d.update(st)
    return d

def video_json(c, vtype, url):
    if vtype == "youtube" and youtube_id(url):
        yid = youtube_id(url)
        return {"type": "youtube", "url": "https://www.youtube.com/watch?v=" + yid, "youtube_id": yid}
    if vtype == "upload" and url:
        return {"type": "upload", "url": c.abs(url), "youtube_id": None}
    return {"type": "none", "url": None, "youtube_id": None}

def material_json(c, m):
    return {"id": m["id"], "title": m["title"], "file_type": m["file_type"], "url": c.abs(m["url"])}

def pending_order(c, kind, course_id=None):
    o = c.one("SELECT * FROM orders WHERE user_id = ? AND kind = ? AND status = 'pending' AND (? IS NULL OR course_id = ?)",
              (c.uid, kind, course_id, course_id))
    return {"id": o["id"], "status": "pending", "amount": money(o["amount"]), "gateway": o["gateway"],
            "txn_id": o["txn_id"], "created_at": o["created_at"]} if o else None

def payment_info(c):
    return {"bkash_number": c.setting("bkash_number"), "nagad_number": c.setting("nagad_number")}

def check_payment_fields(c):
    gateway = c.s("gateway").lower()
    if gateway not in ("bkash", "nagad"):
        fail(422, "পেমেন্ট মাধ্যম বাছাই করো (bKash বা Nagad)", "invalid_gateway")
    sender = c.s("sender_number")
    if not re.fullmatch(r"\d{11}", sender):
        fail(422, "সেন্ডার নম্বর ১১ ডিজিটের হতে হবে", "invalid_sender_number")
    txn = c.s("txn_id")
    if not txn:
        fail(422, "ট্রানজ্যাকশন আইডি দাও", "invalid_txn_id")
    if c.val("SELECT 1 FROM orders WHERE txn_id = ? COLLATE NOCASE", (txn,)):
        fail(409, "এই ট্রানজ্যাকশন আইডি আগেই ব্যবহার হয়েছে", "duplicate_txn")
    return gateway, sender, txn

def coupon_quote(c, base, code):
    """(discount, applied, message) for a coupon code against a base price."""
    if not code:
        return 0, False, None
    cp = c.one("SELECT * FROM coupons WHERE code = ? AND active = 1", (code,))
    if not cp:
        return 0, False, "কুপন কোডটি সঠিক নয়"
    disc = base * cp["value"] / 100 if cp["type"] == "percent" else cp["value"]
    disc = min(base, round(disc))
    return disc, True, f"কুপন প্রয়োগ হয়েছে — {money(disc)} টাকা ছাড়"

def membership_quote(c):
    plan = c.setting("membership")
    fee = plan["yearly_fee"]
    ms = member_state(c, c.uid)
    first = not ms["exists"] and not c.val("SELECT 1 FROM orders WHERE user_id = ? AND kind = 'membership' AND status = 'approved'", (c.uid,))
    pct = plan["first_time_discount_percent"] if first else 0
    price = round(fee * (100 - pct) / 100, 2)
    renew_window = now(timedelta(days=30))
    due = 0 if ms["active"] and ms["expires_at"] > renew_window else price
    return ms, first, pct, price, due

def ensure_unread(c):
    return c.val("SELECT count(*) FROM notifications WHERE user_id = ? AND is_read = 0", (c.uid,)) if c.uid else 0

def complete_enrollment_if_done(c, course_id):
    """Marks the enrollment completed and issues a certificate once every published lesson is done."""
    done, total, pct = progress(c, c.uid, course_id)
    code = c.val("SELECT code FROM certificates WHERE user_id = ? AND course_id = ?", (c.uid, course_id))
    if total and done >= total and not code:
        code = "GX-" + secrets.token_hex(4).upper()
        c.q("INSERT INTO certificates(code, user_id, course_id, issued_at) VALUES (?,?,?,?)", (code, c.uid, course_id, now()))
        c.q("UPDATE enrollments SET completed_at = ? WHERE user_id = ? AND course_id = ?", (now(), c.uid, course_id))
        title = c.val("SELECT title FROM courses WHERE id = ?", (course_id,))
        notify(c.db, c.uid, "course_completed", "কোর্স সম্পন্ন হয়েছে 🎉", f"অভিনন্দন! তুমি “{title}” কোর্সটি শেষ করেছ। সার্টিফিকেট কোড: {code}")
    return done, total, pct, code

# ---------------------------------------------------------------- routes

ROUTES = {}

def route(name, method="GET", auth=None):
    """auth: None = public (personalised when signed in), 'user', 'instructor'."""
    def deco(fn):
        ROUTES[name] = (method, auth, fn)
        return fn
    return deco

def new_token(c, user_id):
    tok = secrets.token_hex(24)
    c.q("INSERT INTO tokens(token, user_id, device_name, created_at) VALUES (?,?,?,?)", (tok, user_id, c.s("device_name")[:100], now()))
    return tok

@route("auth/login", "POST")
def r_login(c):
    email, pw = c.s("email").lower(), str(c.p.get("password") or "")
    if not email or not pw:
        fail(422, "ইমেইল ও পাসওয়ার্ড দাও", "validation")
    u = c.one("SELECT * FROM users WHERE email = ?", (email,))
    if not u or not check_pw(u, pw):
        fail(401, "ইমেইল বা পাসওয়ার্ড ভুল", "invalid_credentials")
    return {"token": new_token(c, u["id"]), "user": user_json(u)}

@route("auth/register", "POST")
def r_register(c):
    name, email, pw = c.s("name"), c.s("email").lower(), str(c.p.get("password") or "")
    if not name or not email or not pw:
        fail(422, "নাম, ইমেইল ও পাসওয়ার্ড — সবগুলো ঘর পূরণ করো", "validation")
    if not re.fullmatch(r"[^@\s]+@[^@\s]+\.[^@\s]+", email):
        fail(422, "সঠিক ইমেইল দাও", "invalid_email")
    if len(pw) < 6:
        fail(422, "পাসওয়ার্ড কমপক্ষে ৬ অক্ষরের হতে হবে", "weak_password")
    if c.val("SELECT 1 FROM users WHERE email = ?", (email,)):
        fail(409, "এই ইমেইল দিয়ে আগেই অ্যাকাউন্ট খোলা হয়েছে", "email_taken")
    salt, h = hash_pw(pw)
    uid = c.q("INSERT INTO users(name, email, role, pw_salt, pw_hash, created_at) VALUES (?, ?, 'user', ?, ?, ?)",
              (name, email, salt, h, now())).lastrowid
    w = c.setting("welcome")
    notify(c.db, uid, "welcome", w["title"], w["message"])
    return {"token": new_token(c, uid), "user": user_json(c.one("SELECT * FROM users WHERE id = ?", (uid,)))}

@route("auth/logout", "POST", "user")
def r_logout(c):
    c.q("DELETE FROM tokens WHERE token = ?", (c.token,))
    return {}

@route("home")
def r_home(c):
    pub = COURSE_SQL + " WHERE c.status = 'published'"
    cont = []
    if c.uid:
        rows = c.q(COURSE_SQL + " JOIN enrollments e ON e.course_id = c.id WHERE e.user_id = ? AND e.completed_at IS NULL"
                   " AND c.status = 'published' ORDER BY e.last_activity DESC", (c.uid,)).fetchall()
        cont = [d for d in (course_json(c, r) for r in rows) if not d["completed"]]
    return {"banner": c.setting("banner"),
            "subjects": [{"id": r["id"], "name": r["name"]} for r in c.q("SELECT * FROM subjects ORDER BY id")],
            "featured": [course_json(c, r) for r in c.q(pub + " AND c.is_featured = 1 ORDER BY c.created_at DESC").fetchall()],
            "latest": [course_json(c, r) for r in c.q(pub + " ORDER BY c.created_at DESC, c.id DESC LIMIT 6").fetchall()],
            "continue": cont,
            "membership_price": money(c.setting("membership")["yearly_fee"]),
            "stats": {"courses": c.val("SELECT count(*) FROM courses WHERE status = 'published'"),
                      "students": c.val("SELECT count(DISTINCT user_id) FROM enrollments")},
            "unread_notifications": ensure_unread(c)}

@route("courses")
def r_courses(c):
    q, subject, page = lower(c.s("q")), c.i("subject"), max(1, c.i("page", 1))
    where, args = " WHERE c.status = 'published'", []
    if q:
        where += " AND (instr(pylower(c.title), ?) > 0 OR instr(pylower(coalesce(c.short_desc, '')), ?) > 0)"
        args += [q, q]
    if subject > 0:
        where += " AND c.subject_id = ?"
        args.append(subject)
    total = c.val("SELECT count(*) FROM courses c" + where, args)
    rows = c.q(COURSE_SQL + where + " ORDER BY c.created_at DESC, c.id DESC LIMIT ? OFFSET ?",
               args + [PAGE_SIZE, (page - 1) * PAGE_SIZE]).fetchall()
    return {"items": [course_json(c, r) for r in rows], "page": page, "total": total, "has_more": page * PAGE_SIZE < total}

@route("course")
def r_course(c):
    row = c.need_course(slug=c.s("slug"))
    cid, d = row["id"], course_json(c, row)
    d["description"] = row["description"] or ""
    st = enrollment(c, cid)
    unlocked = bool(st and st["accessible"]) or row["instructor_id"] == c.uid
    done = {r[0] for r in c.q("SELECT lesson_id FROM lesson_progress WHERE user_id = ? AND course_id = ?", (c.uid, cid))} if c.uid else set()
    lessons = [{"id": l["id"], "slug": l["slug"], "title": l["title"], "duration_minutes": l["duration_minutes"],
                "is_preview": bool(l["is_preview"]), "locked": not unlocked and not l["is_preview"], "completed": l["id"] in done,
                "has_video": video_json(c, l["video_type"], l["video_url"])["type"] != "none"}
               for l in c.q("SELECT * FROM lessons WHERE course_id = ? AND status = 'published' ORDER BY position, id", (cid,))]
    intro = video_json(c, row["intro_type"], row["intro_url"])
    live = c.one("SELECT id, title FROM live_sessions WHERE course_id = ? AND status = 'live' ORDER BY started_at DESC LIMIT 1", (cid,))
    return {"course": d, "intro_video": intro if intro["type"] != "none" else None, "lessons": lessons,
            "routines": [{"day": r["day"], "start": r["start"], "end": r["end"], "note": r["note"]}
                         for r in c.q("SELECT * FROM routines WHERE course_id = ? ORDER BY id", (cid,))],
            "materials": [material_json(c, m) for m in c.q("SELECT * FROM materials WHERE course_id = ? AND lesson_id IS NULL ORDER BY id", (cid,))],
            "pricing": pricing(c, row),
            "access": {"enrolled": bool(st and st["accessible"]), "progress_percent": st["progress_percent"] if st else 0,
                       "membership_paused": bool(st and st["membership_paused"]),
                       "pending_order": bool(c.uid and pending_order(c, "course", cid)), "completed": bool(st and st["completed"])},
            "live": {"id": live["id"], "title": live["title"]} if live else None}

@route("my/courses", auth="user")
def r_my_courses(c):
    rows = c.q(COURSE_SQL + " JOIN enrollments e ON e.course_id = c.id WHERE e.user_id = ? ORDER BY e.last_activity DESC", (c.uid,)).fetchall()
    return {"items": [course_json(c, r) for r in rows]}

@route("lesson")
def r_lesson(c):
    course = c.need_course(slug=c.s("course"))
    lessons = c.q("SELECT * FROM lessons WHERE course_id = ? AND status = 'published' ORDER BY position, id", (course["id"],)).fetchall()
    idx = next((i for i, l in enumerate(lessons) if l["slug"] == c.s("lesson")), None)
    if idx is None:
        fail(404, "লেসনটি পাওয়া যায়নি", "not_found")
    l, st = lessons[idx], enrollment(c, course["id"])
    can_learn = bool(st and st["accessible"])
    if not (can_learn or l["is_preview"] or course["instructor_id"] == c.uid):
        if st and st["membership_paused"]:
            fail(403, "মেম্বারশিপের মেয়াদ শেষ — কোর্সটি আপাতত বন্ধ আছে", "membership_paused")
        fail(403, "এই লেসনটি দেখতে কোর্সে ভর্তি হও", "locked")
    done = bool(c.uid and c.val("SELECT 1 FROM lesson_progress WHERE user_id = ? AND lesson_id = ?", (c.uid, l["id"])))
    mats = c.q("SELECT * FROM materials WHERE course_id = ? AND (lesson_id = ? OR lesson_id IS NULL) ORDER BY lesson_id IS NULL, id",
               (course["id"], l["id"])).fetchall()
    return {"course": {"id": course["id"], "slug": course["slug"], "title": course["title"]},
            "lesson": {"id": l["id"], "slug": l["slug"], "title": l["title"], "content": l["content"], "duration_minutes": l["duration_minutes"],
                       "position": idx + 1, "total": len(lessons), "prev_slug": lessons[idx - 1]["slug"] if idx > 0 else None,
                       "next_slug": lessons[idx + 1]["slug"] if idx + 1 < len(lessons) else None, "completed": done, "can_complete": can_learn},
            "video": video_json(c, l["video_type"], l["video_url"]),
            "materials": [material_json(c, m) for m in mats]}

@route("lesson/complete", "POST", "user")
def r_complete(c):
    course = c.need_course(c.i("course_id"))
    st = enrollment(c, course["id"])
    if not st:
        fail(403, "আগে কোর্সে ভর্তি হও", "not_enrolled")
    if not st["accessible"]:
        fail(403, "মেম্বারশিপের মেয়াদ শেষ — কোর্সটি আপাতত বন্ধ আছে", "membership_paused")
    lesson = c.one("SELECT * FROM lessons WHERE id = ? AND course_id = ? AND status = 'published'", (c.i("lesson_id"), course["id"]))
    if not lesson:
        fail(404, "লেসনটি পাওয়া যায়নি", "not_found")
    c.q("INSERT OR IGNORE INTO lesson_progress(user_id, lesson_id, course_id, completed_at) VALUES (?,?,?,?)",
        (c.uid, lesson["id"], course["id"], now()))
    c.q("UPDATE enrollments SET last_activity = ? WHERE user_id = ? AND course_id = ?", (now(), c.uid, course["id"]))
    done, total, pct, code = complete_enrollment_if_done(c, course["id"])
    return {"progress_percent": pct, "completed_lessons": done, "total_lessons": total,
            "course_completed": bool(total and done >= total), "certificate_code": code}

@route("enroll", "POST", "user")
def r_enroll(c):
    course = c.need_course(c.i("course_id"))
    if c.val("SELECT 1 FROM enrollments WHERE user_id = ? AND course_id = ?", (c.uid, course["id"])):
        return {"enrolled": True, "course_id": course["id"]}
    if not pricing(c, course)["is_free"]:
        fail(400, "এটি পেইড কোর্স — পেমেন্ট করে ভর্তি হও", "paid_course")
    c.q("INSERT INTO enrollments(user_id, course_id, via, created_at, last_activity) VALUES (?, ?, 'free', ?, ?)",
        (c.uid, course["id"], now(), now()))
    notify(c.db, c.uid, "enrolled", "কোর্সে ভর্তি সম্পন্ন", f"তুমি “{course['title']}” কোর্সে ভর্তি হয়েছ।")
    return {"enrolled": True, "course_id": course["id"]}

def paid_course_for_purchase(c, course):
    if pricing(c, course)["is_free"]:
        fail(400, "এটি ফ্রি কোর্স — সরাসরি ভর্তি হও", "free_course")
    if c.val("SELECT 1 FROM enrollments WHERE user_id = ? AND course_id = ?", (c.uid, course["id"])):
        fail(409, "তুমি এই কোর্সে আগেই ভর্তি আছ", "already_enrolled")

@route("checkout", auth="user")
def r_checkout(c):
    course = c.need_course(slug=c.s("slug"))
    paid_course_for_purchase(c, course)
    base = pricing(c, course)["effective_price"]
    disc, applied, msg = coupon_quote(c, base, c.s("coupon"))
    return {"course": {"id": course["id"], "slug": course["slug"], "title": course["title"], "thumbnail": c.abs(course["thumbnail"])},
            "base_price": money(base), "discount": money(disc), "final_price": money(max(0, base - disc)),
            "coupon": {"applied": applied, "message": msg}, "pending_order": pending_order(c, "course", course["id"]),
            "payment": payment_info(c)}

@route("payment/submit", "POST", "user")
def r_payment_submit(c):
    course = c.need_course(c.i("course_id"))
    paid_course_for_purchase(c, course)
    if pending_order(c, "course", course["id"]):
        fail(409, "এই কোর্সের একটি পেমেন্ট যাচাইয়ের অপেক্ষায় আছে", "pending_exists")
    gateway, sender, txn = check_payment_fields(c)
    pr = pricing(c, course)
    code = c.s("coupon_code")
    disc, applied, msg = coupon_quote(c, pr["effective_price"], code)
    if code and not applied:
        fail(422, msg, "invalid_coupon")
    amount = max(0, pr["effective_price"] - disc)
    oid = c.q("INSERT INTO orders(user_id, kind, course_id, amount, coupon_code, member_rate, gateway, sender_number, txn_id, created_at)"
              " VALUES (?, 'course', ?, ?, ?, ?, ?, ?, ?, ?)",
              (c.uid, course["id"], amount, code.upper() or None, int(pr["member_discount"]), gateway, sender, txn, now())).lastrowid
    notify(c.db, c.uid, "payment", "পেমেন্ট পাওয়া গেছে",
           f"“{course['title']}” কোর্সের {money(amount)} টাকার পেমেন্ট যাচাই করা হচ্ছে। অনুমোদনের পর কোর্সটি খুলে যাবে।")
    return {"order_id": oid, "status": "pending", "amount": money(amount)}

@route("membership", auth="user")
def r_membership(c):
    plan = c.setting("membership")
    ms, first, pct, price, due = membership_quote(c)
    return {"member": ms, "is_first_time": first, "amount_due": money(due), "price": money(price), "yearly_fee": money(plan["yearly_fee"]),
            "discount_percent": pct, "pending_order": pending_order(c, "membership"), "payment": payment_info(c),
            "plan": {"title": plan["title"], "description": plan["description"]}, "features": plan["features"]}

@route("membership/submit", "POST", "user")
def r_membership_submit(c):
    if pending_order(c, "membership"):
        fail(409, "একটি মেম্বারশিপ পেমেন্ট যাচাইয়ের অপেক্ষায় আছে", "pending_exists")
    ms, first, pct, price, due = membership_quote(c)
    if due <= 0:
        fail(409, "তোমার মেম্বারশিপ এখনো সক্রিয় আছে", "already_member")
    gateway, sender, txn = check_payment_fields(c)
    oid = c.q("INSERT INTO orders(user_id, kind, amount, gateway, sender_number, txn_id, created_at) VALUES (?, 'membership', ?, ?, ?, ?, ?)",
              (c.uid, due, gateway, sender, txn, now())).lastrowid
    notify(c.db, c.uid, "payment", "মেম্বারশিপ পেমেন্ট পাওয়া গেছে", f"{money(due)} টাকার পেমেন্ট যাচাই করা হচ্ছে।")
    return {"order_id": oid, "status": "pending", "amount": money(due)}

@route("notifications", auth="user")
def r_notifications(c):
    rows = c.q("SELECT * FROM notifications WHERE user_id = ? ORDER BY id DESC LIMIT 100", (c.uid,))
    return {"items": [{"id": r["id"], "type": r["type"], "title": r["title"], "message": r["message"], "is_read": bool(r["is_read"]),
                       "created_at": r["created_at"]} for r in rows], "unread": ensure_unread(c)}

@route("notifications/read", "POST", "user")
def r_notifications_read(c):
    nid = c.i("id")
    if nid:
        if not c.q("UPDATE notifications SET is_read = 1 WHERE id = ? AND user_id = ?", (nid, c.uid)).rowcount:
            fail(404, "নোটিফিকেশন পাওয়া যায়নি", "not_found")
    else:
        c.q("UPDATE notifications SET is_read = 1 WHERE user_id = ?", (c.uid,))
    return {"unread": ensure_unread(c)}

@route("me", auth="user")
def r_me(c):
    enrolled = [r[0] for r in c.q("SELECT course_id FROM enrollments WHERE user_id = ?", (c.uid,))]
    completed = 0
    for course_id in enrolled:
        done, total, _ = progress(c, c.uid, course_id)
        completed += bool(total and done >= total)
    return {"user": user_json(c.user),
            "stats": {"enrolled": len(enrolled), "completed": completed,
                      "certificates": c.val("SELECT count(*) FROM certificates WHERE user_id = ?", (c.uid,)), "unread": ensure_unread(c)},
            "membership": member_state(c, c.uid)}

@route("me/update", "POST", "user")
def r_me_update(c):
    name, phone = c.s("name"), c.s("phone")
    if not name:
        fail(422, "নাম খালি রাখা যাবে না", "validation")
    if phone and not re.fullmatch(r"\+?\d{6,15}", phone):
        fail(422, "সঠিক মোবাইল নম্বর দাও", "invalid_phone")
    c.q("UPDATE users SET name = ?, phone = ? WHERE id = ?", (name[:100], phone or None, c.uid))
    return {"user": user_json(c.one("SELECT * FROM users WHERE id = ?", (c.uid,)))}

@route("me/password", "POST", "user")
def r_me_password(c):
    cur, new = str(c.p.get("current_password") or ""), str(c.p.get("new_password") or "")
    if not check_pw(c.user, cur):
        fail(400, "বর্তমান পাসওয়ার্ড ভুল", "wrong_password")
    if len(new) < 6:
        fail(422, "নতুন পাসওয়ার্ড কমপক্ষে ৬ অক্ষরের হতে হবে", "weak_password")
    salt, h = hash_pw(new)
    c.q("UPDATE users SET pw_salt = ?, pw_hash = ? WHERE id = ?", (salt, h, c.uid))
    c.q("DELETE FROM tokens WHERE user_id = ? AND token != ?", (c.uid, c.token))  # sign out other devices
    return {}

@route("certificates", auth="user")
def r_certificates(c):
    rows = c.q("SELECT ce.*, co.title FROM certificates ce JOIN courses co ON co.id = ce.course_id WHERE ce.user_id = ? ORDER BY ce.id DESC",
               (c.uid,))
    return {"items": [{"code": r["code"], "course_title": r["title"], "issued_at": r["issued_at"],
                       "url": f"{c.origin}/certificate/{r['code']}"} for r in rows]}

# ---- teaching

def own_course(c, course_id):
    row = c.one(COURSE_SQL + " WHERE c.id = ?", (course_id,))
    if not row:
        fail(404, "কোর্সটি পাওয়া যায়নি", "not_found")
    if row["instructor_id"] != c.uid:
        fail(403, "এই কোর্সটি তোমার নয়", "forbidden")
    return row

def save_upload(c, part, default_ext):
    ext = os.path.splitext(part["filename"] or "")[1].lower()
    ext = ext if re.fullmatch(r"\.[a-z0-9]{1,8}", ext) else default_ext
    name = secrets.token_hex(12) + ext
    with open(os.path.join(c.uploads, name), "wb") as f:
        f.write(part["data"])
    return "/uploads/" + name

def unique_lesson_slug(c, course_id, title, exclude_id=0):
    base = slugify(title, "lesson")
    slug, n = base, 1
    while c.val("SELECT 1 FROM lessons WHERE course_id = ? AND slug = ? AND id != ?", (course_id, slug, exclude_id)):
        n += 1
        slug = f"{base}-{n}"
    return slug

def teach_lesson_json(c, l):
    return {"id": l["id"], "title": l["title"], "content": l["content"], "video_type": l["video_type"],
            "video_url": c.abs(l["video_url"]) if l["video_type"] != "none" and l["video_url"] else None,
            "duration_minutes": l["duration_minutes"], "is_preview": bool(l["is_preview"]), "status": l["status"]}

@route("teach/dashboard", auth="instructor")
def r_teach_dashboard(c):
    share = c.setting("instructor_share_percent")
    gross = c.val("SELECT coalesce(sum(o.amount), 0) FROM orders o JOIN courses co ON co.id = o.course_id "
                  "WHERE co.instructor_id = ? AND o.kind = 'course' AND o.status = 'approved'", (c.uid,))
    earnings = gross * share / 100
    wd = {r["status"]: r["s"] for r in c.q("SELECT status, sum(amount) AS s FROM withdrawals WHERE instructor_id = ? GROUP BY status", (c.uid,))}
    recent = c.q("SELECT u.name, co.title, e.created_at FROM enrollments e JOIN courses co ON co.id = e.course_id "
                 "JOIN users u ON u.id = e.user_id WHERE co.instructor_id = ? ORDER BY e.created_at DESC, e.id DESC LIMIT 10", (c.uid,))
    return {"stats": {"courses": c.val("SELECT count(*) FROM courses WHERE instructor_id = ?", (c.uid,)),
                      "students": c.val("SELECT count(DISTINCT e.user_id) FROM enrollments e JOIN courses co ON co.id = e.course_id "
                                        "WHERE co.instructor_id = ?", (c.uid,)),
                      "earnings": money(earnings), "available": money(earnings - wd.get("paid", 0) - wd.get("pending", 0)),
                      "pending_withdrawals": money(wd.get("pending", 0))},
            "recent": [{"student": r[0], "course": r[1], "enrolled_at": r[2]} for r in recent],
            "live_now": c.val("SELECT count(*) FROM live_sessions ls JOIN courses co ON co.id = ls.course_id "
                              "WHERE co.instructor_id = ? AND ls.status = 'live'", (c.uid,))}

@route("teach/courses", auth="instructor")
def r_teach_courses(c):
    rows = c.q("SELECT * FROM courses WHERE instructor_id = ? ORDER BY created_at DESC", (c.uid,)).fetchall()
    return {"items": [{"id": r["id"], "slug": r["slug"], "title": r["title"], "status": r["status"], "thumbnail": c.abs(r["thumbnail"]),
                       "lesson_count": c.val("SELECT count(*) FROM lessons WHERE course_id = ?", (r["id"],)),
                       "student_count": c.val("SELECT count(*) FROM enrollments WHERE course_id = ?", (r["id"],))} for r in rows]}

@route("teach/course", auth="instructor")
def r_teach_course(c):
    row = own_course(c, c.i("id"))
    lessons = c.q("SELECT * FROM lessons WHERE course_id = ? ORDER BY position, id", (row["id"],))
    return {"course": {"id": row["id"], "title": row["title"], "status": row["status"]},
            "lessons": [teach_lesson_json(c, l) for l in lessons]}

@route("teach/lesson/save", "POST", "instructor")
def r_teach_lesson_save(c):
    lid, course = c.i("id"), own_course(c, c.i("course_id"))
    old = None
    if lid:
        old = c.one("SELECT * FROM lessons WHERE id = ? AND course_id = ?", (lid, course["id"]))
        if not old:
            fail(404, "লেসনটি পাওয়া যায়নি", "not_found")
    title = c.s("title")
    if not title:
        fail(422, "শিরোনাম দাও", "validation")
    vtype, vurl, status = c.s("video_type", "none") or "none", c.s("video_url"), c.s("status", "draft") or "draft"
    if vtype not in ("none", "youtube", "upload"):
        fail(422, "ভিডিওর ধরন none, youtube বা upload হতে হবে", "invalid_video_type")
    if status not in ("draft", "published"):
        fail(422, "স্ট্যাটাস draft বা published হতে হবে", "invalid_status")
    minutes = c.i("duration_minutes")
    if minutes < 0:
        fail(422, "সময় ঋণাত্মক হতে পারে না", "invalid_duration_minutes")
    if vtype == "youtube" and not youtube_id(vurl):
        fail(422, "সঠিক YouTube লিংক দাও", "invalid_video_url")
    if vtype == "upload":
        if "video" in c.files:
            vurl = save_upload(c, c.files["video"], ".mp4")
        elif not vurl:
            vurl = old["video_url"] if old and old["video_type"] == "upload" else ""
        vurl = vurl.replace(c.origin, "", 1) if vurl.startswith(c.origin + "/uploads/") else vurl
        if not vurl:
            fail(422, "ভিডিও ফাইল আপলোড করো", "video_required")
    if vtype == "none":
        vurl = None
    args = (title, c.s("content"), vtype, vurl, minutes, int(c.s("is_preview") in ("1", "true", "on")), status)
    if old:
        c.q("UPDATE lessons SET title = ?, content = ?, video_type = ?, video_url = ?, duration_minutes = ?, is_preview = ?, status = ?"
            " WHERE id = ?", args + (lid,))
    else:
        pos = (c.val("SELECT max(position) FROM lessons WHERE course_id = ?", (course["id"],)) or 0) + 1
        lid = c.q("INSERT INTO lessons(title, content, video_type, video_url, duration_minutes, is_preview, status, course_id, slug, position)"
                  " VALUES (?,?,?,?,?,?,?,?,?,?)", args + (course["id"], unique_lesson_slug(c, course["id"], title), pos)).lastrowid
    return {"id": lid, "lesson": teach_lesson_json(c, c.one("SELECT * FROM lessons WHERE id = ?", (lid,)))}

@route("teach/lesson/delete", "POST", "instructor")
def r_teach_lesson_delete(c):
    l = c.one("SELECT * FROM lessons WHERE id = ?", (c.i("id"),))
    if not l:
        fail(404, "লেসনটি পাওয়া যায়নি", "not_found")
    own_course(c, l["course_id"])
    for sql in ("DELETE FROM lesson_progress WHERE lesson_id = ?", "DELETE FROM materials WHERE lesson_id = ?",
                "UPDATE live_sessions SET lesson_id = NULL WHERE lesson_id = ?", "DELETE FROM lessons WHERE id = ?"):
        c.q(sql, (l["id"],))
    return {"deleted": l["id"]}

@route("teach/recording", "POST", "instructor")
def r_teach_recording(c):
    course = own_course(c, c.i("course_id"))
    if "recording" not in c.files or not c.files["recording"]["data"]:
        fail(422, "রেকর্ডিং ফাইল পাওয়া যায়নি", "recording_required")
    sid = c.i("session_id")
    if sid and not c.val("SELECT 1 FROM live_sessions WHERE id = ? AND course_id = ?", (sid, course["id"])):
        fail(404, "লাইভ সেশনটি এই কোর্সের নয়", "not_found")
    title = c.s("title") or f"লাইভ ক্লাসের রেকর্ডিং — {now()[:10]}"
    url = save_upload(c, c.files["recording"], ".mp4")
    pos = (c.val("SELECT max(position) FROM lessons WHERE course_id = ?", (course["id"],)) or 0) + 1
    content = "লাইভ ক্লাসের রেকর্ডিং।" + (f" (সেশন #{sid})" if sid else "")
    lid = c.q("INSERT INTO lessons(course_id, slug, title, content, video_type, video_url, duration_minutes, status, position)"
              " VALUES (?, ?, ?, ?, 'upload', ?, ?, 'draft', ?)",
              (course["id"], unique_lesson_slug(c, course["id"], title, 0), title, content, url, max(0, c.i("duration_minutes")), pos)).lastrowid
    return {"id": lid, "url": c.abs(url)}

# ---- live classes

def live_card(c, s):
    cutoff = now(timedelta(minutes=-2))
    return {"id": s["id"], "title": s["title"], "course_id": s["course_id"], "course_title": s["course_title"], "status": s["status"],
            "scheduled_at": s["scheduled_at"],
            "active_students": c.val("SELECT count(*) FROM live_presence p JOIN live_sessions ls ON ls.id = p.session_id "
                                     "JOIN courses co ON co.id = ls.course_id WHERE p.session_id = ? AND p.last_seen >= ? "
                                     "AND p.user_id != co.instructor_id", (s["id"], cutoff))}

LIVE_SQL = ("SELECT ls.*, co.title AS course_title, co.instructor_id FROM live_sessions ls JOIN courses co ON co.id = ls.course_id")

def live_session(c, sid, teacher_only=False, editable=False):
    s = c.one(LIVE_SQL + " WHERE ls.id = ?", (sid,))
    if not s:
        fail(404, "লাইভ ক্লাসটি পাওয়া যায়নি", "not_found")
    is_teacher = s["instructor_id"] == c.uid
    if teacher_only and not is_teacher:
        fail(403, "শুধু শিক্ষক এটি করতে পারেন", "forbidden")
    if not is_teacher:
        st = enrollment(c, s["course_id"])
        if not (st and st["accessible"]):
            fail(403, "এই লাইভ ক্লাসে যোগ দিতে কোর্সে ভর্তি হও", "not_enrolled")
    if editable and s["status"] == "ended":
        fail(409, "ক্লাসটি শেষ হয়ে গেছে", "session_ended")
    return s, is_teacher

def touch(c, sid):
    c.q("UPDATE live_presence SET last_seen = ? WHERE session_id = ? AND user_id = ?", (now(), sid, c.uid))

def parse_when(text):
    if not text:
        return datetime.now().strftime("%Y-%m-%dT%H:%M:00")
    for fmt in ("%Y-%m-%dT%H:%M:%S", "%Y-%m-%dT%H:%M", "%Y-%m-%d %H:%M:%S", "%Y-%m-%d %H:%M"):
        try:
            return datetime.strptime(text, fmt).strftime("%Y-%m-%dT%H:%M:%S")
        except ValueError:
            pass
    fail(422, "সময় দাও এই ফরম্যাটে: YYYY-MM-DD HH:MM", "invalid_scheduled_at")

@route("teach/live", auth="instructor")
def r_teach_live(c):
    rows = c.q(LIVE_SQL + " WHERE co.instructor_id = ? ORDER BY ls.status = 'live' DESC, ls.status = 'ended', ls.scheduled_at DESC",
               (c.uid,)).fetchall()
    courses = c.q("SELECT id, title FROM courses WHERE instructor_id = ? ORDER BY created_at DESC", (c.uid,)).fetchall()
    return {"items": [live_card(c, s) for s in rows],
            "courses": [{"id": co["id"], "title": co["title"],
                         "lessons": [{"id": l["id"], "title": l["title"]}
                                     for l in c.q("SELECT id, title FROM lessons WHERE course_id = ? ORDER BY position, id", (co["id"],))]}
                        for co in courses],
            "daily_ready": False}

@route("teach/live/create", "POST", "instructor")
def r_teach_live_create(c):
    course = own_course(c, c.i("course_id"))
    lesson_id = c.i("lesson_id") or None
    if lesson_id and not c.val("SELECT 1 FROM lessons WHERE id = ? AND course_id = ?", (lesson_id, course["id"])):
        fail(422, "লেসনটি এই কোর্সের নয়", "invalid_lesson_id")
    title = c.s("title")
    if not title:
        fail(422, "লাইভ ক্লাসের শিরোনাম দাও", "validation")
    sid = c.q("INSERT INTO live_sessions(course_id, lesson_id, title, scheduled_at, created_at) VALUES (?,?,?,?,?)",
              (course["id"], lesson_id, title, parse_when(c.s("scheduled_at")), now())).lastrowid
    return {"id": sid}

@route("teach/live/start", "POST", "instructor")
def r_teach_live_start(c):
    s, _ = live_session(c, c.i("id"), teacher_only=True, editable=True)
    raw = c.s("youtube_video_id")
    yid = youtube_id(raw) if raw else None
    if raw and not yid:
        fail(422, "সঠিক YouTube ভিডিও আইডি দাও", "invalid_youtube_video_id")
    c.q("UPDATE live_sessions SET status = 'live', video_mode = ?, youtube_video_id = ?, started_at = coalesce(started_at, ?) WHERE id = ?",
        ("youtube" if yid else "webrtc", yid, now(), s["id"]))
    if s["status"] != "live":
        for (uid,) in c.q("SELECT user_id FROM enrollments WHERE course_id = ?", (s["course_id"],)).fetchall():
            notify(c.db, uid, "live", "লাইভ ক্লাস শুরু হয়েছে 🔴", f"“{s['title']}” — এখনই যোগ দাও।")
    return {"id": s["id"], "status": "live", "video_mode": "youtube" if yid else "webrtc"}

@route("teach/live/end", "POST", "instructor")
def r_teach_live_end(c):
    s, _ = live_session(c, c.i("id"), teacher_only=True)
    c.q("UPDATE live_sessions SET status = 'ended', ended_at = coalesce(ended_at, ?) WHERE id = ?", (now(), s["id"]))
    c.q("DELETE FROM live_presence WHERE session_id = ?", (s["id"],))
    return {"id": s["id"], "status": "ended"}

@route("teach/live/delete", "POST", "instructor")
def r_teach_live_delete(c):
    s, _ = live_session(c, c.i("id"), teacher_only=True)
    if s["status"] == "live":
        fail(409, "চলমান ক্লাস মুছা যাবে না — আগে শেষ করো", "session_live")
    for sql in ("DELETE FROM live_chat WHERE session_id = ?", "DELETE FROM live_presence WHERE session_id = ?",
                "DELETE FROM live_sessions WHERE id = ?"):
        c.q(sql, (s["id"],))
    return {"deleted": s["id"]}

@route("live/upcoming", auth="user")
def r_live_upcoming(c):
    rows = c.q(LIVE_SQL + " WHERE ls.status IN ('live', 'scheduled') AND (co.instructor_id = ? OR ls.course_id IN "
               "(SELECT course_id FROM enrollments WHERE user_id = ?)) ORDER BY ls.status = 'live' DESC, ls.scheduled_at",
               (c.uid, c.uid)).fetchall()
    return {"items": [live_card(c, s) for s in rows if s["instructor_id"] == c.uid or enrollment(c, s["course_id"])["accessible"]]}

@route("live/room", auth="user")
def r_live_room(c):
    s, is_teacher = live_session(c, c.i("id"))
    touch(c, s["id"])
    return {"session": {"id": s["id"], "title": s["title"], "course_id": s["course_id"], "course_title": s["course_title"],
                        "video_mode": s["video_mode"], "youtube_video_id": s["youtube_video_id"], "status": s["status"],
                        "scheduled_at": s["scheduled_at"]},
            "is_teacher": is_teacher, "daily": None, "daily_ready": False, "snapshot": s["snapshot"]}

@route("live/join", "POST", "user")
def r_live_join(c):
    s, _ = live_session(c, c.i("id"))
    if s["status"] != "ended":
        c.q("INSERT INTO live_presence(session_id, user_id, last_seen) VALUES (?, ?, ?) "
            "ON CONFLICT(session_id, user_id) DO UPDATE SET last_seen = excluded.last_seen", (s["id"], c.uid, now()))
    return {"status": s["status"], "active_students": live_card(c, s)["active_students"]}

@route("live/leave", "POST", "user")
def r_live_leave(c):
    s, _ = live_session(c, c.i("id"))
    c.q("DELETE FROM live_presence WHERE session_id = ? AND user_id = ?", (s["id"], c.uid))
    return {"status": s["status"]}

@route("live/chat", auth="user")
def r_live_chat(c):
    s, _ = live_session(c, c.i("id"))
    touch(c, s["id"])
    rows = c.q("SELECT m.*, u.name FROM live_chat m JOIN users u ON u.id = m.user_id WHERE m.session_id = ? AND m.id > ? ORDER BY m.id LIMIT 200",
               (s["id"], c.i("after")))
    return {"items": [{"id": r["id"], "user_id": r["user_id"], "name": r["name"], "message": r["message"], "created_at": r["created_at"]}
                      for r in rows], "status": s["status"]}

@route("live/chat/send", "POST", "user")
def r_live_chat_send(c):
    s, _ = live_session(c, c.i("id"), editable=True)
    msg = c.s("message")
    if not msg:
        fail(422, "মেসেজ লেখো", "validation")
    mid = c.q("INSERT INTO live_chat(session_id, user_id, message, created_at) VALUES (?,?,?,?)", (s["id"], c.uid, msg[:1000], now())).lastrowid
    return {"id": mid}

def board_value(c, key, kind):
    v = c.p.get(key)
    if isinstance(v, str):
        try:
            v = json.loads(v)
        except ValueError:
            v = None
    if not isinstance(v, kind) or (kind is list and not all(isinstance(x, dict) for x in v)):
        fail(422, f"'{key}' must be a JSON {'array of objects' if kind is list else 'object'}", "invalid_" + key)
    return v

def save_snapshot(c, sid, strokes):
    c.q("UPDATE live_sessions SET snapshot = ? WHERE id = ?", (json.dumps(strokes, ensure_ascii=False, separators=(",", ":")), sid))
    return {"count": len(strokes)}

@route("live/board", auth="user")
def r_live_board(c):
    s, _ = live_session(c, c.i("id"))
    touch(c, s["id"])
    return {"snapshot": s["snapshot"], "status": s["status"]}

@route("live/board/save", "POST", "user")
def r_live_board_save(c):
    s, _ = live_session(c, c.i("id"), teacher_only=True, editable=True)
    return save_snapshot(c, s["id"], board_value(c, "snapshot", list))

@route("live/board/stroke", "POST", "user")
def r_live_board_stroke(c):
    s, _ = live_session(c, c.i("id"), teacher_only=True, editable=True)
    stroke = board_value(c, "stroke", dict)
    strokes = json.loads(s["snapshot"] or "[]")
    # A stroke with an id already on the board replaces it, so a re-sent stroke is not drawn twice.
    strokes = [x for x in strokes if not (stroke.get("id") and x.get("id") == stroke.get("id"))] + [stroke]
    return save_snapshot(c, s["id"], strokes)

@route("live/board/clear", "POST", "user")
def r_live_board_clear(c):
    s, _ = live_session(c, c.i("id"), teacher_only=True, editable=True)
    return save_snapshot(c, s["id"], [])

# ---------------------------------------------------------------- HTTP

def parse_multipart(body, ctype):
    m = re.search(r'boundary="?([^";]+)"?', ctype)
    if not m:
        fail(400, "multipart boundary missing", "bad_request")
    fields, files = {}, {}
    for part in body.split(b"--" + m.group(1).encode())[1:]:
        if part.startswith(b"--"):
            break
        head, _, data = part.partition(b"\r\n\r\n")
        if data.endswith(b"\r\n"):
            data = data[:-2]
        head = head.decode("utf-8", "replace")
        name = re.search(r'\bname="([^"]*)"', head)
        filename = re.search(r'\bfilename="([^"]*)"', head)
        if not name:
            continue
        if filename:
            files[name.group(1)] = {"filename": filename.group(1), "data": data}
        else:
            fields[name.group(1)] = data.decode("utf-8", "replace")
    return fields, files

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "GalnetixStub/1.0"

    def log_message(self, fmt, *args):
        if not self.server.quiet:
            sys.stderr.write("%s %s\n" % (self.log_date_time_string(), fmt % args))

    def send(self, status, body, ctype, extra=()):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        for k, v in extra:
            self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def send_json(self, status, obj):
        self.send(status, json.dumps(obj, ensure_ascii=False).encode(), "application/json; charset=utf-8")

    def origin(self):
        host = self.headers.get("Host") or "%s:%d" % self.server.server_address[:2]
        return "%s://%s" % (self.headers.get("X-Forwarded-Proto", "http"), host)

    def read_body(self):
        if "chunked" in (self.headers.get("Transfer-Encoding") or "").lower():
            out = bytearray()
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    while self.rfile.readline() not in (b"\r\n", b"\n", b""):
                        pass
                    return bytes(out)
                out += self.rfile.read(size)
                self.rfile.readline()
                if len(out) > self.server.max_body:
                    fail(413, "ফাইলটি অনেক বড়", "too_large")
        n = int(self.headers.get("Content-Length") or 0)
        if n > self.server.max_body:
            fail(413, "ফাইলটি অনেক বড়", "too_large")
        return self.rfile.read(n) if n else b""

    def do_HEAD(self):
        self.do_GET()

    def do_GET(self):
        path = urlsplit(self.path).path
        if path.endswith("/api.php"):
            return self.api("GET")
        if path.startswith("/uploads/"):
            return self.serve_upload(path[len("/uploads/"):])
        if path.startswith("/certificate/"):
            return self.serve_certificate(path[len("/certificate/"):])
        if path in ("/", "/health"):
            return self.send(200, b"Galnetix stand-in server: use /api.php?r=ROUTE\n", "text/plain; charset=utf-8")
        self.send_json(404, {"ok": False, "error": "Not found", "code": "not_found"})

    def do_POST(self):
        if urlsplit(self.path).path.endswith("/api.php"):
            return self.api("POST")
        self.send_json(404, {"ok": False, "error": "Not found", "code": "not_found"})

    def api(self, method):
        srv = self.server
        try:
            query = {k: v[-1] for k, v in parse_qs(urlsplit(self.path).query, keep_blank_values=True).items()}
            name = query.pop("r", "").strip("/")
            if name not in ROUTES:
                fail(404, f"Unknown route '{name}'", "unknown_route")
            want, auth, fn = ROUTES[name]
            params, files = dict(query), {}
            if method == "POST":  # read the body before taking the DB lock, uploads can be slow
                body, ctype = self.read_body(), self.headers.get("Content-Type") or ""
                if ctype.startswith("multipart/form-data"):
                    fields, files = parse_multipart(body, ctype)
                    params.update(fields)
                elif ctype.startswith("application/x-www-form-urlencoded"):
                    params.update({k: v[-1] for k, v in parse_qs(body.decode("utf-8", "replace"), keep_blank_values=True).items()})
                elif body.strip():
                    try:
                        data = json.loads(body)
                    except ValueError:
                        fail(400, "Invalid JSON body", "bad_json")
                    if not isinstance(data, dict):
                        fail(400, "JSON body must be an object", "bad_json")
                    params.update(data)
            if method != want:
                fail(405, f"Use {want} for '{name}'", "method_not_allowed")
            token = (self.headers.get("X-Api-Token") or "").strip()
            auth_h = self.headers.get("Authorization") or ""
            if not token and auth_h.lower().startswith("bearer "):
                token = auth_h[7:].strip()
            with srv.lock:
                try:
                    user = srv.db.execute("SELECT u.* FROM tokens t JOIN users u ON u.id = t.user_id WHERE t.token = ?",
                                          (token,)).fetchone() if token else None
                    if auth and not user:
                        fail(401, "আগে লগইন করো", "unauthorized")
                    if auth == "instructor" and user["role"] != auth:
                        fail(403, "এই কাজের অনুমতি তোমার নেই", "forbidden")
                    data = fn(Ctx(srv.db, params, files, user, token, self.origin(), srv.uploads))
                    srv.db.commit()
                except BaseException:
                    srv.db.rollback()
                    raise
            self.send_json(200, {"ok": True, "data": data})
        except ApiErr as e:
            self.send_json(e.status, {"ok": False, "error": e.message, "code": e.code})
        except Exception:
            traceback.print_exc()
            self.send_json(500, {"ok": False, "error": "সার্ভারে সমস্যা হয়েছে", "code": "server_error"})

    def serve_upload(self, name):
        path = os.path.join(self.server.uploads, name)
        if not re.fullmatch(r"[A-Za-z0-9._-]+", name) or name.startswith(".") or not os.path.isfile(path):
            return self.send_json(404, {"ok": False, "error": "File not found", "code": "not_found"})
        size = os.path.getsize(path)
        ctype = mimetypes.guess_type(name)[0] or "application/octet-stream"
        start, end, status = 0, size - 1, 200
        m = re.fullmatch(r"bytes=(\d*)-(\d*)", self.headers.get("Range") or "")
        if m and (m.group(1) or m.group(2)):
            if m.group(1):
                start, end = int(m.group(1)), min(int(m.group(2)) if m.group(2) else size - 1, size - 1)
            else:
                start = max(0, size - int(m.group(2)))
            if start > end:
                return self.send(416, b"", ctype, [("Content-Range", f"bytes */{size}")])
            status = 206
        with open(path, "rb") as f:
            f.seek(start)
            body = f.read(end - start + 1)
        extra = [("Accept-Ranges", "bytes")] + ([("Content-Range", f"bytes {start}-{end}/{size}")] if status == 206 else [])
        self.send(status, body, ctype, extra)

    def serve_certificate(self, code):
        with self.server.lock:
            r = self.server.db.execute("SELECT ce.*, u.name, co.title FROM certificates ce JOIN users u ON u.id = ce.user_id "
                                       "JOIN courses co ON co.id = ce.course_id WHERE ce.code = ?", (code,)).fetchone()
        if not r:
            return self.send(404, "<h1>সার্টিফিকেট পাওয়া যায়নি</h1>".encode(), "text/html; charset=utf-8")
        e = html.escape
        page = (f'<!doctype html><html lang="bn"><meta charset="utf-8"><title>Certificate {e(code)}</title>'
                f'<body style="font-family:sans-serif;text-align:center;padding:3em;border:8px double #b8860b">'
                f'<h1>সার্টিফিকেট অফ কমপ্লিশন</h1><p>এই মর্মে প্রত্যয়ন করা হচ্ছে যে</p><h2>{e(r["name"])}</h2>'
                f'<p>সফলভাবে “{e(r["title"])}” কোর্সটি সম্পন্ন করেছে।</p><p>তারিখ: {e(r["issued_at"][:10])} · কোড: {e(code)}</p></body></html>')
        self.send(200, page.encode(), "text/html; charset=utf-8")

def main():
    ap = argparse.ArgumentParser(description="Stand-in for the Galnetix app's server (development and tests only).")
    ap.add_argument("--host", default="127.0.0.1")
    ap.add_argument("--port", type=int, default=8099)
    ap.add_argument("--db", help="SQLite file; kept between runs (default: a fresh one in a new temp dir)")
    ap.add_argument("--uploads", help="folder for uploaded files (default: 'uploads' next to the db)")
    ap.add_argument("--seed", default=os.path.join(HERE, "seed.json"))
    ap.add_argument("--fresh", action="store_true", help="delete the --db file and start from the seed")
    ap.add_argument("--max-upload-mb", type=int, default=512)
    ap.add_argument("--quiet", action="store_true", help="no per-request log lines")
    a = ap.parse_args()
    tmp = None if a.db else tempfile.mkdtemp(prefix="galnetix-stub-")  # removed again on exit
    db_path = a.db or os.path.join(tmp, "data.db")
    uploads = a.uploads or os.path.join(os.path.dirname(os.path.abspath(db_path)), "uploads")
    if a.fresh and a.db:
        for p in (db_path, db_path + "-journal"):
            if os.path.exists(p):
                os.remove(p)
        if not a.uploads and os.path.isdir(uploads):
            shutil.rmtree(uploads)
    os.makedirs(uploads, exist_ok=True)
    db = open_db(db_path)
    if is_empty(db):
        load_seed(db, a.seed, uploads)
    srv = ThreadingHTTPServer((a.host, a.port), Handler)
    srv.daemon_threads = True
    srv.db, srv.lock, srv.uploads, srv.quiet, srv.max_body = db, threading.Lock(), uploads, a.quiet, a.max_upload_mb * 1024 * 1024
    host, port = srv.server_address[:2]
    print(f"listening on http://{host}:{port}", flush=True)
    if not a.quiet:
        print(f"db: {db_path}  uploads: {uploads}", file=sys.stderr, flush=True)
    signal.signal(signal.SIGTERM, lambda *_: sys.exit(0))
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        srv.server_close()
        db.close()
        if tmp:
            shutil.rmtree(tmp, ignore_errors=True)

if __name__ == "__main__":
    main()
